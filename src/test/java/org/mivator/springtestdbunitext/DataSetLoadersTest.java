/*
 * Checks the dataset builders and loaders of both org.mivator.springtestdbunitext and
 * org.mivator.springtestdbunit. The static methods people and peopleInCore build the same two
 * rows, each in its own package's DataSet type, and assertPeople verifies any loaded IDataSet
 * against those rows. The tests cover flat XML output, contains, and the method:, regex:, xml: and
 * plain location forms.
 */
package org.mivator.springtestdbunitext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.ITable;
import org.dbunit.dataset.xml.FlatXmlDataSetBuilder;
import org.junit.Test;

import com.github.springtestdbunit.dataset.DataSetLoader;

/**
 * Both packages' loaders, called as spring-test-dbunit's listener calls them, with this class as
 * the test class: its static methods and the people.xml beside it are the datasets.
 */
public class DataSetLoadersTest {
	/**
	 * EXT and CORE are the loaders of the two packages, and the tests expect each to accept only
	 * its own package's DataSet type.
	 */
	static final DataSetLoader EXT = new TypedDataSetLoader();
	static final DataSetLoader CORE = new org.mivator.springtestdbunit.TypedDataSetLoader();
	/**
	 * HEADER and ROWS are the exact text toXML must produce, and an empty DataSet yields only
	 * HEADER followed by the closing tag.
	 */
	static final String HEADER = "<?xml version='1.0' encoding='UTF-8'?>\n<dataset>\n";
	static final String ROWS = "<people id=\"1\" name=\"Ann\" />\n<people id=\"2\" name=\"Bob\" />\n";

	public static DataSet people() {
		DataSet ds = new DataSet();
		ds.row("people").attr("id", "1").attr("name", "Ann");
		ds.row("people").attr("id", "2").attr("name", "Bob");
		return ds;
	}

	public static org.mivator.springtestdbunit.DataSet peopleInCore() {
		org.mivator.springtestdbunit.DataSet ds = new org.mivator.springtestdbunit.DataSet();
		ds.row("people").attr("id", "1").attr("name", "Ann");
		ds.row("people").attr("id", "2").attr("name", "Bob");
		return ds;
	}

	/**
	 * Checking row 0 for Ann and row 1 for Bob also checks that rows keep the order in which they
	 * were added.
	 */
	static void assertPeople(IDataSet dataSet) throws Exception {
		ITable table = dataSet.getTable("people");
		assertEquals(2, table.getRowCount());
		assertEquals("Ann", table.getValue(0, "name"));
		assertEquals("Bob", table.getValue(1, "name"));
	}

	@Test
	public void buildsFlatXmlInTheOrderAdded() throws Exception {
		assertEquals(HEADER + ROWS + "</dataset>", people().toString());
		assertEquals(HEADER + ROWS + "</dataset>", peopleInCore().toString());
		assertEquals(HEADER + "</dataset>", new DataSet().toXML());
		assertEquals(HEADER + "</dataset>", new org.mivator.springtestdbunit.DataSet().toXML());
		// Setting a key again replaces its value and keeps its place.
		Row row = new Row("people").attr("id", "1").attr("name", "Ann").attr("id", "3");
		// id is set again after name, yet stays first, so the row reads id=3 then name=Ann.
		assertEquals("<people id=\"3\" name=\"Ann\" />\n", row.toXML());
		// Markup in a value is escaped, so the dataset still parses and keeps the value.
		DataSet ds = new DataSet();
		ds.row("people").attr("name", "A&\"<B");
		assertEquals("A&\"<B", new FlatXmlDataSetBuilder().build(ds.toInputStream()).getTable("people").getValue(0, "name"));
	}

	@Test
	public void containsComparesColumnsIgnoringCaseAndValuesByTheFlag() {
		// Column names match in any case, while the flag decides whether values must match case:
		// NAME finds Bob with true, bob fails with true but passes with false, and Bob is never an
		// id.
		assertTrue(people().contains("NAME", "Bob", true));
		assertFalse(people().contains("name", "bob", true));
		assertTrue(people().contains("name", "bob", false));
		assertFalse(people().contains("id", "Bob", false));
		assertFalse(new DataSet().contains("name", "Bob", false));
	}

	@Test
	public void methodLoadsItsOwnPackagesDataSetOnly() throws Exception {
		// A missing method, or one returning the other package's DataSet, gives null rather than
		// an exception, so EXT rejects peopleInCore and CORE rejects people.
		assertPeople(CORE.loadDataSet(getClass(), "method:peopleInCore"));
		assertNull(EXT.loadDataSet(getClass(), "method:missing"));
		assertNull(CORE.loadDataSet(getClass(), "method:missing"));
		assertNull(EXT.loadDataSet(getClass(), "method:peopleInCore"));
		assertNull(CORE.loadDataSet(getClass(), "method:people"));
	}

	@Test
	public void regexMatchesTheWholeNameAndSkipsTheWrongType() throws Exception {
		// Matches people and peopleInCore; the second returns the other package's DataSet.
		assertPeople(EXT.loadDataSet(getClass(), "regex:people.*"));
		// Null here because the pattern must match a whole method name, and peo is only a prefix.
		assertNull(EXT.loadDataSet(getClass(), "regex:peo"));
	}

	@Test
	public void xmlAndPlainLocationsLoadTheFileBesideTheTestClass() throws Exception {
		// people.xml is found next to this class, and the xml: prefix is optional for both
		// loaders.
		assertPeople(EXT.loadDataSet(getClass(), "xml:people.xml"));
		assertPeople(EXT.loadDataSet(getClass(), "people.xml"));
		assertPeople(CORE.loadDataSet(getClass(), "xml:people.xml"));
		assertPeople(CORE.loadDataSet(getClass(), "people.xml"));
	}
}
