/*
 * Picks a DBUnit data set loader from the prefix of the location string and hands it the rest of
 * the string; "xml:" and "method:" select their loaders, and a location without a known prefix
 * goes to the flat XML loader.
 */
package org.mivator.springtestdbunit;

import com.github.springtestdbunit.dataset.DataSetLoader;
import com.github.springtestdbunit.dataset.FlatXmlDataSetLoader;

import java.util.HashMap;
import java.util.Iterator;

import org.dbunit.dataset.IDataSet;

public class TypedDataSetLoader implements DataSetLoader {

	HashMap<String, DataSetLoader> dataSetLoaders = new HashMap<String, DataSetLoader>();
	static final DataSetLoader DEFAULT_LOADER = new FlatXmlDataSetLoader();

	public TypedDataSetLoader() {
		dataSetLoaders.put("xml:",new FlatXmlDataSetLoader());
		dataSetLoaders.put("method:",new MethodDataSetLoader());
	}

	@Override
	public IDataSet loadDataSet(Class<?> testClass, String location) throws Exception {
		DataSetLoader loaderToUse = DEFAULT_LOADER;
		Iterator<String>it = dataSetLoaders.keySet().iterator();
		while(it.hasNext()) {
			String key = it.next();
			// No key is a prefix of another, so at most one can match, whatever order the map
			// yields.
			if (location.startsWith(key)) {
				loaderToUse = dataSetLoaders.get(key);
				location = location.replaceAll(key,"");
				break;
			}
		}
		return loaderToUse.loadDataSet(testClass,location);
	}

}
