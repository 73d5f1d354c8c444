/*
 * Loads a DBUnit data set from a public no-argument method of the test class named by the
 * location, writing the returned DataSet to flat XML and parsing it with a builder shared by all
 * instances.
 */
package org.mivator.springtestdbunitext;

import com.github.springtestdbunit.dataset.DataSetLoader;

import java.io.InputStream;
import java.lang.reflect.Method;

import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.xml.FlatXmlDataSetBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MethodDataSetLoader implements DataSetLoader {
	Logger log = LoggerFactory.getLogger(getClass());

	static final FlatXmlDataSetBuilder builder = new FlatXmlDataSetBuilder();

	@Override
	public IDataSet loadDataSet(Class<?> testClass, String method) throws Exception {
		try {
			Method m = testClass.getMethod(method);
			// Only this package's DataSet is accepted, not org.mivator.springtestdbunit.DataSet; any
			// other type yields null.
			if (!m.getReturnType().equals(DataSet.class)) {
				return null;
			}
			// Invoked with a null target, so the method must be static.
			DataSet ds = (DataSet) m.invoke(null);
			return createDataSet(ds);
		} catch (NoSuchMethodException e) {
			// A missing method is logged and yields null instead of an exception.
			log.error("No such method: " + method, e);
			return null;
		}
	}

	protected IDataSet createDataSet(DataSet dataSet) throws Exception {
		InputStream inputStream = dataSet.toInputStream();
		try {
			return builder.build(inputStream);
		} finally {
			inputStream.close();
		}
	}

}
