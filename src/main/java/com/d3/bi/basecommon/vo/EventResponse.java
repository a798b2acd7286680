package com.d3.bi.basecommon.vo;

import java.io.Serializable;

/**
 * The result of a service call: the value object that the service method returned.
 */
public class EventResponse implements Serializable {
	private D3biValueObject valueObject;

	public D3biValueObject getValueObject() {
		return valueObject;
	}

	public void setValueObject(D3biValueObject valueObject) {
		this.valueObject = valueObject;
	}
}
