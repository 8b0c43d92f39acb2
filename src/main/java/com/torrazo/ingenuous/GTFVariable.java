package com.torrazo.ingenuous;

/**
 * Pairs a variable name with a string value for storage in GTFContext; evaluate returns the value
 * unchanged. Equality and hashCode cover both name and value. toString gives only the name, which
 * GTFContext prints in its duplicate-variable error.
 */
public
class GTFVariable {
    private String myName;
    private String myValue;

    public static
    GTFVariable getInstance(String name, String value) {
	return new GTFVariable(name, value);
    }

    private
    GTFVariable(String name, String value) {
	myName = name;
	myValue = value;
    }

    public
    String toString() {
	return myName;
    }

    public
    boolean equals(Object object) {
	boolean result = false;

	if (this == object) {
	    result = true;

	} else if (object instanceof GTFVariable) {
	    GTFVariable variable = (GTFVariable)object;
	    result = (myName.equals(variable.myName) &&
		      myValue.equals(variable.myValue));
	}

	return result;
    }

    public
    int hashCode() {
	// Summing both hashes keeps hashCode consistent with equals, which compares both fields.
	return myName.hashCode() + myValue.hashCode();
    }

    public
    String name() {
	return myName;
    }

    public
    String evaluate() {
	return myValue;
    }
}
