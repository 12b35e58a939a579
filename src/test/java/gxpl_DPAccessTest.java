/*
 * Builds SDT descriptions by hand, runs the host's data providers through ExecuteDataprovider and
 * turns each output struct into text for comparison. The cases cover simple items, simple
 * collections, nested structs and struct collections, a data provider that returns a collection,
 * and an unknown name that must throw ClassNotFoundException. Parameters are built with
 * gxpl_DBAccessTest.parameters.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/*
 * Running data providers through gxpl_DPAccess.ExecuteDataprovider, with the data providers of
 * the tests' host.
 */
public class gxpl_DPAccessTest
{
	/**
	 * Simple items carry only a name, a type and flags. A non-simple item gets exactly one
	 * Sdtgxpl_SDTStruct in Structcol, holding the given member items. Simplecol is left null.
	 */
	private static Sdtgxpl_SDTItem item(String name, String type, boolean simple, boolean collection, Sdtgxpl_SDTItem... structItems)
	{
		Sdtgxpl_SDTItem item = new Sdtgxpl_SDTItem();
		item.gxTv_Sdtgxpl_SDTItem_Name = name;
		item.gxTv_Sdtgxpl_SDTItem_Type = type;
		item.gxTv_Sdtgxpl_SDTItem_Issimpleitem = simple;
		item.gxTv_Sdtgxpl_SDTItem_Iscollection = collection;
		if (!simple)
		{
			Sdtgxpl_SDTStruct struct = new Sdtgxpl_SDTStruct();
			struct.gxTv_Sdtgxpl_SDTStruct_Items = new GxObjectCollection(Sdtgxpl_SDTItem.class, "gxpl_SDTItem", "");
			for (Sdtgxpl_SDTItem structItem : structItems)
				struct.gxTv_Sdtgxpl_SDTStruct_Items.add(structItem, 0);
			item.gxTv_Sdtgxpl_SDTItem_Structcol = new GxObjectCollection(Sdtgxpl_SDTStruct.class, "gxpl_SDTStruct", "");
			item.gxTv_Sdtgxpl_SDTItem_Structcol.add(struct, 0);
		}
		return item;
	}

	/**
	 * Iscollection tells whether the data provider returns a collection of the output SDT instead
	 * of a single one.
	 */
	private static Sdtgxpl_DataproviderInfo dataprovider(String name, boolean collection, Sdtgxpl_SDTItem output)
	{
		Sdtgxpl_DataproviderInfo info = new Sdtgxpl_DataproviderInfo();
		info.gxTv_Sdtgxpl_DataproviderInfo_Namespace = "default";
		info.gxTv_Sdtgxpl_DataproviderInfo_Name = name;
		info.gxTv_Sdtgxpl_DataproviderInfo_Iscollection = collection;
		info.gxTv_Sdtgxpl_DataproviderInfo_Outputsdt = output;
		return info;
	}

	// Writes a struct as Name=value items: [..] for collections, {..} for structs.
	private static String text(Sdtgxpl_SDTStruct struct)
	{
		// Items are separated by spaces and values by commas, and struct values recurse into text;
		// for example, two orders give Orders=[{Total=1.5},{Total=3.0}].
		StringBuilder text = new StringBuilder("{");
		GxObjectCollection items = struct.gxTv_Sdtgxpl_SDTStruct_Items;
		for (int i = 1; i <= items.size(); i++)
		{
			Sdtgxpl_SDTItem item = (Sdtgxpl_SDTItem) items.item(i);
			// The chosen collection must be non-null, since the loop below reads its size.
			GxObjectCollection values = item.gxTv_Sdtgxpl_SDTItem_Issimpleitem ? item.gxTv_Sdtgxpl_SDTItem_Simplecol : item.gxTv_Sdtgxpl_SDTItem_Structcol;
			text.append(i > 1 ? " " : "").append(item.gxTv_Sdtgxpl_SDTItem_Name).append("=").append(item.gxTv_Sdtgxpl_SDTItem_Iscollection ? "[" : "");
			for (int j = 1; j <= values.size(); j++)
				text.append(j > 1 ? "," : "").append(item.gxTv_Sdtgxpl_SDTItem_Issimpleitem ? values.item(j) : text((Sdtgxpl_SDTStruct) values.item(j)));
			text.append(item.gxTv_Sdtgxpl_SDTItem_Iscollection ? "]" : "");
		}
		return text.append("}").toString();
	}

	private static Sdtgxpl_SDTItem customer(boolean collection)
	{
		// Covers every item kind: simple items, a simple collection (Tags), a struct (Address) and
		// a struct collection (Orders).
		return item("Customer", null, false, collection,
			item("Id", "I", true, false), item("Name", "C", true, false), item("Amount", "R", true, false),
			item("Born", "D", true, false), item("Tags", "C", true, true),
			item("Address", null, false, false, item("City", "C", true, false)),
			item("Orders", null, false, true, item("Total", "R", true, false)));
	}

	@Test
	public void oneOutputSdtWithEveryKindOfItem() throws Exception
	{
		// Parameter names follow dpcustomer's arguments; the amount 1.5 yields order totals 1.5
		// and 3.0.
		Sdtgxpl_SDTStructCol out = new gxpl_DPAccess().ExecuteDataprovider(dataprovider("DPCustomer", false, customer(false)),
			gxpl_DBAccessTest.parameters("id", "I", "7", "name", "C", "Ann", "amount", "R", "1.5", "born", "D", "2024-01-15"));
		assertEquals(1, out.gxTv_Sdtgxpl_SDTStructCol_Sdtstructs.size());
		// Born comes back as yyyy-MM-dd, and Address, which is not a collection, prints without
		// brackets.
		assertEquals("{Id=7 Name=Ann Amount=1.5 Born=2024-01-15 Tags=[new,vip] Address={City=Ann City} Orders=[{Total=1.5},{Total=3.0}]}",
			text((Sdtgxpl_SDTStruct) out.gxTv_Sdtgxpl_SDTStructCol_Sdtstructs.item(1)));
	}

	@Test
	public void collectionOutput() throws Exception
	{
		// The output item itself is not a collection; the data provider's own flag makes each
		// customer a separate struct.
		Sdtgxpl_SDTItem output = item("Customer", null, false, false, item("Id", "I", true, false), item("Name", "C", true, false));
		// A count of 3 gives three customers with ids 1 to 3 and names "Customer 1" to "Customer
		// 3".
		Sdtgxpl_SDTStructCol out = new gxpl_DPAccess().ExecuteDataprovider(dataprovider("DPCustomers", true, output), gxpl_DBAccessTest.parameters("count", "I", "3"));
		GxObjectCollection structs = out.gxTv_Sdtgxpl_SDTStructCol_Sdtstructs;
		assertEquals(3, structs.size());
		assertEquals("{Id=1 Name=Customer 1}", text((Sdtgxpl_SDTStruct) structs.item(1)));
		assertEquals("{Id=3 Name=Customer 3}", text((Sdtgxpl_SDTStruct) structs.item(3)));
	}

	@Test(expected = ClassNotFoundException.class)
	public void unknownDataproviderThrows() throws Exception
	{
		// No class exists for DPMissing, and the ClassNotFoundException reaches the caller
		// unwrapped.
		new gxpl_DPAccess().ExecuteDataprovider(dataprovider("DPMissing", false, customer(false)), gxpl_DBAccessTest.parameters());
	}
}
