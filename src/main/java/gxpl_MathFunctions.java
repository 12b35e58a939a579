/*
 * Wraps java.lang.Math results in BigDecimal using the double constructor, which throws
 * NumberFormatException for NaN or infinite results. Log is base 10.
 */
import java.math.BigDecimal;

public class gxpl_MathFunctions
{
	public BigDecimal MaxFloat()
	{
		return new BigDecimal(Double.MAX_VALUE);
	}
	
	public BigDecimal MinFloat()
	{
		return new BigDecimal(-Double.MAX_VALUE);
	}
	
	public BigDecimal Floor(double value)
	{
		return new BigDecimal(Math.floor(value));
	}	
	
	public BigDecimal Ceiling(double value)
	{
		return new BigDecimal(Math.ceil(value));
	}
	
	public BigDecimal Pow(double a, double b)
	{
		return new BigDecimal(Math.pow(a,b));
	}
	
	public BigDecimal Abs(double value)
	{
		return new BigDecimal(Math.abs(value));
	}
	
	public BigDecimal Log(double value)
	{
		return new BigDecimal(Math.log10(value));
	}
}
