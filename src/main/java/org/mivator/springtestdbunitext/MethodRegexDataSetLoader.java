/*
 * Chooses the data set method by regular expression: the location is compiled as a pattern, and
 * the first public method, in getMethods order, whose whole name matches and that returns DataSet
 * is run statically.
 */
package org.mivator.springtestdbunitext;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

import org.dbunit.dataset.IDataSet;

public class MethodRegexDataSetLoader extends MethodDataSetLoader{

	@Override
	public IDataSet loadDataSet(Class<?> testClass, String method) throws Exception {
		Pattern pattern = Pattern.compile(method);
		Method[] methods = testClass.getMethods();
		for (int i=0;i<methods.length;i++) {
		    if (pattern.matcher(methods[i].getName()).matches()) {
		    	if (methods[i].getReturnType().equals(DataSet.class)) {
					DataSet ds = (DataSet) methods[i].invoke(null);
					return createDataSet(ds);
		    	} else {
		    		// Methods with a matching name but another return type are logged and skipped;
		    		// null results if none qualifies.
		    		log.error("Method "+methods[i].getName()+" matches "+method+" but the return type is not "+DataSet.class);
		    	}
		    }
		}
		return null;
	}
}
