/*
 * Chooses a DBUnit data set loader from the location's prefix: "xml:" for flat XML files,
 * "method:" for a named static method and "regex:" for a method name pattern, with unprefixed
 * locations going to the flat XML loader.
 */
package org.mivator.springtestdbunitext;

import com.github.springtestdbunit.dataset.DataSetLoader;
import com.github.springtestdbunit.dataset.FlatXmlDataSetLoader;

import java.util.HashMap;
import java.util.Iterator;

import org.dbunit.dataset.IDataSet;

public class TypedDataSetLoader implements DataSetLoader {

	HashMap<String, DataSetLoader> dataSetLoaders = new HashMap<String, DataSetLoader>();
	static final DataSetLoader DEFAULT_LOADER = new FlatXmlDataSetLoader();

	public TypedDataSetLoader() {
		dataSetLoaders.put("xml:", new FlatXmlDataSetLoader());
		dataSetLoaders.put("method:", new MethodDataSetLoader());
		dataSetLoaders.put("regex:", new MethodRegexDataSetLoader());
	}

	@Override
	public IDataSet loadDataSet(Class<?> testClass, String location) throws Exception {
		DataSetLoader loaderToUse = DEFAULT_LOADER;
		Iterator<String> it = dataSetLoaders.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			if (location.startsWith(key)) {
				loaderToUse = dataSetLoaders.get(key);
				// The prefix is stripped before delegating, so "regex:data.*" reaches the regex
				// loader as "data.*".
				location = location.replaceAll(key, "");
				break;
			}
		}
		return loaderToUse.loadDataSet(testClass, location);
	}

}
