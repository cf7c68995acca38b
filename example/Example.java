/*
 * Runs the library as a host would: it sets a request context in en_US, creates the prompt tables
 * in an H2 database and inserts one translated row, then prints what loadKDString returns for that
 * row's key and app. It then builds a one-property DynamicObjectType and prints the property's
 * value and emptiness, first before any value is stored and then after one is written straight
 * into the entity's storage.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.lang.Lang;

/**
 * Plays the host: a logged-in request in en_US, one translated word in the prompt tables, and a
 * dynamic entity with one simple property. What it prints comes from the library.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		RequestContext.set(new RequestContext("demo-account", "1001", Lang.en_US));

		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after this connection closes, so
		// the inserted row stays for later connections; the db.url system property can point
		// somewhere else.
		String url = System.getProperty("db.url", "jdbc:h2:mem:base;DB_CLOSE_DELAY=-1");
		try (Connection con = DriverManager.getConnection(url)) {
			con.createStatement().execute("RUNSCRIPT FROM 'classpath:sql/prompt_tables.sql'");
			try (PreparedStatement ps = con.prepareStatement("INSERT INTO T_INT_PROMPTWORDTRAN_L VALUES (?, ?, ?, ?)")) {
				ps.setString(1, "demo_save_0");
				ps.setString(2, "en_US");
				ps.setString(3, "Saved successfully");
				ps.setString(4, "demo-app");
				ps.executeUpdate();
			}
		}
		// The key and app passed here are the same as in the row inserted above.
		System.out.println("loadKDString: " + ResManager.loadKDString("保存成功", "demo_save_0", "demo-app"));

		DynamicSimpleProperty qty = new DynamicSimpleProperty("qty", int.class, null);
		DynamicObject bill = new DynamicObjectType("demo_bill", qty).createInstance();
		System.out.println("default: " + qty.getValue(bill) + ", isEmpty: " + qty.isEmpty(bill));
		// Writes the value slot directly, so the property's dirty flag stays unset.
		bill.getDataStorage().setLocalValue(qty, 12);
		System.out.println("stored: " + qty.getValue(bill) + ", isEmpty: " + qty.isEmpty(bill));
	}
}
