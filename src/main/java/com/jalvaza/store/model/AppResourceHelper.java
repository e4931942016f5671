package com.jalvaza.store.model;

import java.io.Serializable;

/**
 * 应用资源助手类。
 * 
 */
public class AppResourceHelper implements Serializable{
}
