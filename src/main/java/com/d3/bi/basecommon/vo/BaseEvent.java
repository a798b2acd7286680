package com.d3.bi.basecommon.vo;

import java.io.Serializable;

/**
 * The call that a proxy hands on: the service bean's name, the method to run and its value object.
 */
public class BaseEvent implements Serializable {
	private String beanKeyRef;

	private String methodName;

	private D3biValueObject valueObject;

	public String getBeanKeyRef() {
		return beanKeyRef;
	}

	public void setBeanKeyRef(String beanKeyRef) {
		this.beanKeyRef = beanKeyRef;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public D3biValueObject getValueObject() {
		return valueObject;
	}

	public void setValueObject(D3biValueObject valueObject) {
		this.valueObject = valueObject;
	}
}
