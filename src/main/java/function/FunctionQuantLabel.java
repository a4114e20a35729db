/*
 * Declares an empty class with no fields or methods.
 */
package function;

public class FunctionQuantLabel
{
}
