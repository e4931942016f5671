package unnamed;

import java.util.Date;

/**
 * Filter that decides for each date whether it is available.
 */
public interface DatePredicate {
	/**
	 * @return whether the argument Date matches this predicate
	 */
	boolean isAvailable(Date date);
}
