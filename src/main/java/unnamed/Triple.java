/*
 * Mutable holder for three double values, with public fields and no behavior.
 */
package unnamed;

public class Triple {
	
	public double first;
	public double second;
	public double third;

}
