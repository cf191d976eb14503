package oem.edge.ed.odc.verify.client;

import java.util.Vector;

/**
 * Holds a name plus either a value list or a single value. Each constructor sets only one of them
 * and the other stays null. toString shows whichever is set.
 */
public class Parameter
{

	private String mParameterName;
	private String mValue;
	private Vector mValuesList;

	public Parameter(String parameterName, Vector parameterValuesList) {
		super();
		mParameterName = parameterName;
		mValuesList = parameterValuesList;
	}
	
	public Parameter(String parameterName, String parameterValue) {
		super();
		mParameterName = parameterName;
		mValue = parameterValue;
	}
	/**
	 * @return Returns the parameterName.
	 */
	public String getParameterName() {
		return mParameterName;
	}
	/**
	 * @return Returns the valuesList.
	 */
	public Vector getValuesList() {
		return mValuesList;
	}
	
	public String getValue() {
		return mValue;
	}
	
	@Override
	public String toString() {
		String str = "Parameter: " + getParameterName() + "Values:";
		if (mValuesList == null) return str + mValue;
		for (int i = 0; i < mValuesList.size(); i++) {
			str += mValuesList.elementAt(i) + ",";
		}
		return str;
	}
}
