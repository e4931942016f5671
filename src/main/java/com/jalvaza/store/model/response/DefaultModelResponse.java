package com.jalvaza.store.model.response;

/**
 * Base of every parsed server reply.
 */
public class DefaultModelResponse {
}
