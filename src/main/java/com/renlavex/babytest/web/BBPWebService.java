package com.renlavex.babytest.web;

import com.renlavex.babytest.parse.ControlLink;

/**
 * ControlLink under the name the callers use; getJSONObj and canGetData are its own.
 */
public class BBPWebService extends ControlLink {

	/**
	 * 返回结果code为"0"时原样返回，否则返回null
	 */
	public static String doPostSomething(String result) {
		// Callers need to check only for null, since rejected replies are never passed on.
		return canGetData(result) ? result : null;
	}
}
