/*
 * Runs a data provider class by reflection and turns its result into a tree of generic struct and
 * item objects. ExecuteDataprovider finds the class from the namespace and name in the info object
 * and builds it with an int constructor. It then passes the parsed input values, plus a
 * one-element holder array for the output object, to the class's execute method. After the call it
 * reads the holder back and walks the output against the schema struct stored in the info object.
 * Getters are called by derived names, and SdtToGenericSdt recurses into nested structs and
 * collections, formatting leaf values with gxpl_Functions.ValueToStr.
 */
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Calendar;

public class gxpl_DPAccess
{
	/**
	 * Returns the first public method, inherited ones included, whose name matches exactly.
	 * Overloads are not told apart, and getMethods gives no fixed order, so with several overloads
	 * the one picked is not defined. Throws a plain Exception when no method has the name.
	 */
	static public Method GetMethod(String name, Class cls)
		throws Exception
	{
		Method[] m;
		Method res;
		int i;
		boolean lHasName;
		
		lHasName = false;
		m = cls.getMethods();
		i = 0;
		
		// The loop stops on the first match and leaves i at that index, so m[i] below is the
		// match.
		while ((!lHasName) && (i < m.length))
		{
			if (m[i].getName().equals(name))
			{
				lHasName = true;
			}
			else
			{
				i++;
			}
		}
		
		if (lHasName)
			res = m[i];
		else
			throw new Exception("Method not found");
			
		return res;
	}
	
	/**
	 * Converts a text value by its type code. For "I" the numeric width follows the lowercased
	 * name of the target parameter type: a parameter declared as primitive long has the name
	 * "long" and gets a Long, and any other name falls back to Integer. Unknown codes return the
	 * raw string, as "C" does.
	 */
	private Object parseParameter(String paramtype, String value, Class uparamtype)
	{
		Object param = null;
		Calendar cal;
		
		if (paramtype.equals("I"))
		{
			if (uparamtype.getName().toLowerCase().equals("short"))
				param = new Short(value);
			else if (uparamtype.getName().toLowerCase().equals("integer") || uparamtype.getName().toLowerCase().equals("int"))
				param = new Integer(value);
			else if (uparamtype.getName().toLowerCase().equals("long"))
				param = new Long(value);
			else if (uparamtype.getName().toLowerCase().equals("byte"))
				param = new Byte(value);
			else
				param = new Integer(value);
		}
		else if (paramtype.equals("R"))
		{
			param = new BigDecimal(value);
		}
		else if (paramtype.equals("C"))
		{
			param = value;
		}
		else if (paramtype.equals("B"))
		{
			// parseBoolean gives true only for "true" in any case; any other text, null included,
			// gives false.
			param = new Boolean(Boolean.parseBoolean(value));
		}
		else if (paramtype.equals("D"))
		{
			// YYYY-MM-DD
			cal = Calendar.getInstance();
			// Reads the year, month and day from fixed character positions, so input shorter than
			// ten characters throws. The month is reduced by one because Calendar months start at
			// zero.
			cal.set(Integer.parseInt(value.substring(0,4)), Integer.parseInt(value.substring(5, 7)) - 1, Integer.parseInt(value.substring(8, 10)));
			// Calendar.getInstance starts at the current moment, so the time fields must be
			// cleared or the date would carry the current time of day.
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			param = cal.getTime();
		}
		else if (paramtype.equals("T"))
		{
			// YYYY-MM-DD hh:nn:ss
			cal = Calendar.getInstance();
			// The hour, minute and second come from positions 11-12, 14-15 and 17-18; the
			// six-argument set treats the hour as 24-hour.
			cal.set(Integer.parseInt(value.substring(0,4)), Integer.parseInt(value.substring(5, 7)) - 1, Integer.parseInt(value.substring(8, 10)), 
				Integer.parseInt(value.substring(11, 13)), Integer.parseInt(value.substring(14, 16)), Integer.parseInt(value.substring(17, 19)));
			// Milliseconds still hold the current time's value and are cleared here.
			cal.set(Calendar.MILLISECOND, 0);
			param = cal.getTime();
		}
		else
		{
			param = value;
		}
		
		return param;
	}
	
	/**
	 * Input values fill the method's parameter slots in order and are matched to its declared
	 * types by position. The last slot always receives the output holder. For example, for
	 * execute(int, String, X[]) with two parameters, res[0] and res[1] are parsed values and
	 * res[2] is the holder.
	 */
	private Object[] GetParameters(Method m, Sdtgxpl_DataproviderInfo dpInfo, GxObjectCollection parameters)
		throws Exception
	{
		Object res[];
		Sdtgxpl_Parameter p;
		int i;
		Class[] c;
		String namespace;
		Object outputInstance;
		Object[] array;
		
		
		namespace = dpInfo.gxTv_Sdtgxpl_DataproviderInfo_Namespace;
		c = m.getParameterTypes();
		res = new Object[c.length];
		
		// The parameter collection is 1-based, hence the i - 1 offsets into res and c.
		for (i = 1; i <= parameters.size(); i++)
		{
			p = (Sdtgxpl_Parameter) parameters.item(i);
			res[i - 1] = parseParameter(p.gxTv_Sdtgxpl_Parameter_Type, p.gxTv_Sdtgxpl_Parameter_Value, c[i - 1]);
			
			
		}
		
		// Uses the same two flags as ExecuteDataprovider, so the holder's content is read back in
		// the shape it was created with.
		if (dpInfo.gxTv_Sdtgxpl_DataproviderInfo_Iscollection || dpInfo.gxTv_Sdtgxpl_DataproviderInfo_Outputsdt.gxTv_Sdtgxpl_SDTItem_Iscollection)
		{
			outputInstance = CreateCollectionInstance(namespace);
		}
		else
		{
			// The SDT class name is "Sdt" plus the item name: item "Customer" in namespace "app"
			// resolves to "app.SdtCustomer".
			outputInstance = CreateSdtInstance(namespace, "Sdt" + dpInfo.gxTv_Sdtgxpl_DataproviderInfo_Outputsdt.gxTv_Sdtgxpl_SDTItem_Name);
		}
		
		// The array's element type is the runtime class of the instance, so the invoked method
		// receives the typed array it declares.
		array = (Object[])Array.newInstance(outputInstance.getClass(), 1);
		Array.set(array, 0, outputInstance);		
		res[c.length - 1] = array;
		
		return res;
	}
	
	/**
	 * Any lookup failure is rethrown as ClassNotFoundException with the cause kept. Creation tries
	 * the no-argument constructor first, then the int constructor with -1.
	 */
	private Object CreateSdtInstance(String namespace, String name)
		throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException
	{
		Object res;
		Class clase;
		
		clase = null;
		
		try
		{
			clase = GetObjectClass(namespace, name);
		}
		catch(Exception e)
		{
			throw new ClassNotFoundException(e.getMessage(), e);
		}
		
		res = null;
		
		try
		{
			res = clase.newInstance();
		}
		catch(Exception e)
		{
			//fall back to the constructor taking an int
			res = clase.getConstructor(Integer.TYPE).newInstance(new Integer(-1));
		}
		
		return res;		
	}
	
	/**
	 * Builds the namespace's GxObjectCollection through its (Class, String, String) constructor;
	 * any reflection failure propagates to the caller.
	 */
	private Object CreateCollectionInstance(String namespace)
		throws Exception
	{		
		Class clase;
		Object res;
		Class[] ctor_paramTypes;
		Object[] ctor_paramValues;
		Constructor ctor;
		
		clase = null;
		
		clase = GetObjectClass(namespace, "GxObjectCollection");
		ctor_paramTypes = new Class[3];		
		ctor_paramTypes[0] = Class.class;
		ctor_paramTypes[1] = String.class;
		ctor_paramTypes[2] = String.class;
		
		ctor_paramValues = new Object[3];		
		ctor_paramValues[0] = null;
		ctor_paramValues[1] = "";
		ctor_paramValues[2] = "GXplorerServices";						
		ctor = clase.getConstructor(ctor_paramTypes);
		
		res = ctor.newInstance(ctor_paramValues);
		
		return res;
	}
	
	private Class GetObjectClass(String namespace, String name)
		throws Exception
	{
		Class res;
		
		// A namespace of "default" in any case, or one that is blank after trimming, means the
		// name is used with no package prefix.
		if (namespace.toLowerCase().equals("default") || namespace.trim().equals(""))
		{
			res = Class.forName(name);
		}
		else
		{
			res = Class.forName(namespace + "." + name);
		}
		
		return res;
	}
	
	public Sdtgxpl_SDTStructCol ExecuteDataprovider(Sdtgxpl_DataproviderInfo a_dpInfo, GxObjectCollection parameters)
		throws Exception
	{
		Sdtgxpl_SDTStructCol res;
		String namespace, class_name;
		Object target;
		Object[] methodParams;
		Class clase;
		Class[] params;
		Method m;
		Constructor ctor;
		Object output;
		Sdtgxpl_SDTStructCol outCol;
		Sdtgxpl_SDTStruct outStruct;
		
		try
		{
			namespace = a_dpInfo.gxTv_Sdtgxpl_DataproviderInfo_Namespace;
			// The name is lowercased before lookup, and Class.forName is case-sensitive, so the
			// class must exist under the lowercase name.
			class_name = a_dpInfo.gxTv_Sdtgxpl_DataproviderInfo_Name.toLowerCase();
			
			clase = null;
			
			clase = GetObjectClass(namespace, class_name);
			
			//Call constructor taking an int
			target = null;
			params = new Class[1];
			params[0] = Integer.TYPE;
			
			// If the class has no public int constructor, the "_impl" class is tried instead; a
			// failure there propagates.
			try
			{
				ctor = clase.getConstructor(params);
			}
			catch(Exception e)
			{
				//Try with generated implementation
				class_name = class_name + "_impl";
				
				clase = GetObjectClass(namespace, class_name);
				ctor = clase.getConstructor(params);				
			}
			
			target = ctor.newInstance(new Integer(-1));
			
			// execute is looked up on whichever class was actually built, possibly the _impl one.
			m = GetMethod("execute", clase);
			
			methodParams = GetParameters(m, a_dpInfo, parameters);
			m.invoke(target, methodParams);
			// During the call, execute writes its result into element 0 of the holder array passed
			// last.
			output = methodParams[methodParams.length - 1];
			
			//The output parameter is a one-element array, extract its content
			output = ((Object[])output)[0];
			
			// The first struct in the output SDT's struct collection is the schema for every
			// output element.
			outStruct = (Sdtgxpl_SDTStruct)a_dpInfo.gxTv_Sdtgxpl_DataproviderInfo_Outputsdt.gxTv_Sdtgxpl_SDTItem_Structcol.item(1);			
			
			outCol = new Sdtgxpl_SDTStructCol();
			// The result is always a collection, even when the output is a single SDT.
			outCol.gxTv_Sdtgxpl_SDTStructCol_Sdtstructs = new GxObjectCollection(Sdtgxpl_SDTStruct.class, "gxpl_SDTStruct", "GXplorerServices");
			
			if (a_dpInfo.gxTv_Sdtgxpl_DataproviderInfo_Iscollection || a_dpInfo.gxTv_Sdtgxpl_DataproviderInfo_Outputsdt.gxTv_Sdtgxpl_SDTItem_Iscollection)
			{
				SdtColToGenericSdtCol(output, outCol, outStruct);
			}
			else
			{
				outStruct = SdtToGenericSdt(output, outStruct);
				outCol.gxTv_Sdtgxpl_SDTStructCol_Sdtstructs.add(outStruct, 0);
			}
			
			res = outCol;
		}
		catch(Exception e)
		{			
			throw e;
		}
		
		return res;		
	}
	
	/**
	 * Reads the count through getItemCount and each element through the 1-based item(int),
	 * converting every element with the same schema. A count of zero adds nothing.
	 */
	private void SdtColToGenericSdtCol(Object output, Sdtgxpl_SDTStructCol outCol, Sdtgxpl_SDTStruct outStruct)
	{
		Object obj;
		int i, count;		
		Sdtgxpl_SDTStruct genericStruct;
		
		count = GetCount(output);
		
		for (i = 1; i <= count; i++)
		{
			obj = GetItem(output, i);
			genericStruct = SdtToGenericSdt(obj, outStruct);
			outCol.gxTv_Sdtgxpl_SDTStructCol_Sdtstructs.add(genericStruct, 0);
		}
	}
	
	private int GetCount(Object output)
	{
		Method m;
		int c;
		
		m = null;
		
		c = 0;
		
		// Any reflection failure, such as a missing getItemCount, counts as zero, so the caller's
		// loop is skipped.
		try
		{
			m = output.getClass().getMethod("getItemCount");
			c = ((Integer)m.invoke(output)).intValue();
		}
		catch(Exception e)
		{
			c = 0;
		}
		
		return c;
	}
	
	private Object GetItem(Object outputSdtCol, int index)
	{
		Method m;
		Class[] params;
		Object[] args;
		Object res;
		
		params = new Class[1];		
		params[0] = Integer.TYPE;
		
		args = new Object[1];		
		args[0] = new Integer(index);
		
		res = null;
		
		// A missing item method or a failing call yields null.
		try
		{
			m = outputSdtCol.getClass().getMethod("item", params);		
			res = m.invoke(outputSdtCol, args);			
		}
		catch(Exception e)
		{
			res = null;
		}
		
		return res;
	}
	
	/**
	 * For each schema item, derives a getter name from the output's runtime class and the item
	 * name, then looks it up among declared methods only. A missing getter leaves m null; the
	 * invoke then throws inside its try and the value stays null.
	 */
	private Sdtgxpl_SDTStruct SdtToGenericSdt(Object output, Sdtgxpl_SDTStruct outStruct)
	{
		Sdtgxpl_SDTStruct res;
		Sdtgxpl_SDTItem genericItem, uGenericSdtItem;
		Class cls;
		Method m;
		String typeName, itemName, methodName;
		int i;
		Object value;
		Sdtgxpl_SDTStruct internalStruct, uStruct;
		GxObjectCollection simpleCol;
		
		res = new Sdtgxpl_SDTStruct();
		res.gxTv_Sdtgxpl_SDTStruct_Items = new GxObjectCollection(Sdtgxpl_SDTItem.class, "gxpl_SDTItem", "GXplorerServices");
		
		for (i = 1; i <= outStruct.gxTv_Sdtgxpl_SDTStruct_Items.size(); i++)
		{
			uGenericSdtItem = (Sdtgxpl_SDTItem)outStruct.gxTv_Sdtgxpl_SDTStruct_Items.item(i);
			
			itemName = uGenericSdtItem.gxTv_Sdtgxpl_SDTItem_Name;
			
			cls = output.getClass();
			typeName = FixClassName(cls.getName());
			
			m = null;
			
			try
			{
				methodName = GetGetMethodName(typeName, itemName);
				m = cls.getDeclaredMethod(methodName);
			}
			catch(Exception e){}
			
			internalStruct = null;
			
			value = null;
			
			// typeName is reused here for the schema item's type code, replacing the class name
			// used for the getter.
			typeName = uGenericSdtItem.gxTv_Sdtgxpl_SDTItem_Type;
			
			genericItem = new Sdtgxpl_SDTItem();
			genericItem.gxTv_Sdtgxpl_SDTItem_Name = itemName;
			
			// An item counts as simple only when it is marked simple and not a collection;
			// collections go to the next branch whatever their simple flag.
			if (uGenericSdtItem.gxTv_Sdtgxpl_SDTItem_Issimpleitem & !uGenericSdtItem.gxTv_Sdtgxpl_SDTItem_Iscollection)
			{
				//simple item
				
				try
				{
					value = m.invoke(output);
				}
				catch(Exception e){}
				
				genericItem.gxTv_Sdtgxpl_SDTItem_Type = typeName;
				genericItem.gxTv_Sdtgxpl_SDTItem_Issimpleitem = true;
				genericItem.gxTv_Sdtgxpl_SDTItem_Iscollection = false;
				genericItem.gxTv_Sdtgxpl_SDTItem_Simplecol = new GxObjectCollection(String.class, "internal", "");
				genericItem.gxTv_Sdtgxpl_SDTItem_Simplecol.add(gxpl_Functions.ValueToStr(value, typeName, false), 0);
			}
			else if (uGenericSdtItem.gxTv_Sdtgxpl_SDTItem_Iscollection)
			{
				//collection
				
				genericItem.gxTv_Sdtgxpl_SDTItem_Iscollection = true;
				
				if (uGenericSdtItem.gxTv_Sdtgxpl_SDTItem_Issimpleitem)
				{
					genericItem.gxTv_Sdtgxpl_SDTItem_Issimpleitem = true;
					genericItem.gxTv_Sdtgxpl_SDTItem_Type = typeName;
					genericItem.gxTv_Sdtgxpl_SDTItem_Simplecol = new GxObjectCollection(String.class, "internal", "");
				}
				else
				{					
					genericItem.gxTv_Sdtgxpl_SDTItem_Issimpleitem = false;
					genericItem.gxTv_Sdtgxpl_SDTItem_Structcol = new GxObjectCollection(Sdtgxpl_SDTStruct.class, "gxpl_SDTStruct", "GXplorerServices");
				}
				
				simpleCol = null;
				
				try
				{
					// The collection getter's result is taken as a GxObjectCollection and walked
					// with 1-based indexes.
					simpleCol = (GxObjectCollection)m.invoke(output);
				}
				catch(Exception e){}
				
				int j;
				Object o;
				
				for (j = 1; j <= simpleCol.size(); j++)
				{
					o = simpleCol.item(j);
										
					if (uGenericSdtItem.gxTv_Sdtgxpl_SDTItem_Issimpleitem)
					{
						//simple item in simple collection
						genericItem.gxTv_Sdtgxpl_SDTItem_Simplecol.add(gxpl_Functions.ValueToStr(o, typeName, false), 0);
					}
					else
					{
						//internal struct collection
						uStruct = (Sdtgxpl_SDTStruct)uGenericSdtItem.gxTv_Sdtgxpl_SDTItem_Structcol.item(1);
						// Each struct element is converted recursively, using the first struct of
						// the schema item's struct collection as its schema.
						internalStruct = SdtToGenericSdt(o, uStruct);
						genericItem.gxTv_Sdtgxpl_SDTItem_Structcol.add(internalStruct, 0);
					}
				}
			}
			else
			{
				//internal struct
				try
				{
					value = m.invoke(output);
				}
				catch(Exception e){}
				
				genericItem.gxTv_Sdtgxpl_SDTItem_Issimpleitem = false;
				genericItem.gxTv_Sdtgxpl_SDTItem_Iscollection = false;
				// A nested struct is converted recursively with its own schema and stored as the
				// only entry of a new struct collection.
				internalStruct = SdtToGenericSdt(value, (Sdtgxpl_SDTStruct)uGenericSdtItem.gxTv_Sdtgxpl_SDTItem_Structcol.item(1));
				genericItem.gxTv_Sdtgxpl_SDTItem_Structcol = new GxObjectCollection(Sdtgxpl_SDTStruct.class, "gxpl_SDTStruct", "GXplorerServices");
				genericItem.gxTv_Sdtgxpl_SDTItem_Structcol.add(internalStruct, 0);
			}
			
			res.gxTv_Sdtgxpl_SDTStruct_Items.add(genericItem, 0);
		}
		
		return res;
	}
	
	/**
	 * For class "app.SdtCustomer" and item "customerName" this gives
	 * "getgxTv_SdtCustomer_Customername".
	 */
	private String GetGetMethodName(String className, String itemName)
	{
		String res;
		String simpleClassName, propertyName;
		
		simpleClassName = GetClassWithoutPackage(className);
		// Upper-cases the first letter and lower-cases the rest; an empty item name throws.
		propertyName = itemName.substring(0, 1).toUpperCase() + itemName.substring(1, itemName.length()).toLowerCase();
		res = "getgxTv_" + simpleClassName + "_" + propertyName;
		
		return res;
	}
	
	/**
	 * Turns an object-array class name into its element class name: "[Lapp.SdtCustomer;" becomes
	 * "app.SdtCustomer". Other names pass through unchanged.
	 */
	private String FixClassName(String className)
	{
		String res;
		
		res = className;
		
		if (res.substring(0, 2).equals("[L") && res.substring(res.length() - 1, res.length()).equals(";"))
		{
			res = res.substring(2, res.length() - 1);
		}
		
		return res;
	}
	
	private String GetClassWithoutPackage(String className)
	{
		String res;
		
		if (className.indexOf(".") == -1)
		{
			res = className;
		}
		else
		{
			res = className.substring(className.lastIndexOf(".") + 1);
		}
		
		return res;
	}
}
