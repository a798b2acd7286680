/*
 * Runs a service call in the same process instead of through an EJB. doService packs the value
 * object, service ID and method name into a BaseEvent and passes it, together with the shared
 * Constants.beanFactory, to Util.doService. It returns that result unchanged.
 */
package com.d3.bi.ejbproxy.impl;

import com.d3.bi.basecommon.util.Util;
import com.d3.bi.basecommon.vo.BaseEvent;
import com.d3.bi.basecommon.vo.D3biValueObject;
import com.d3.bi.basecommon.vo.EventResponse;
import com.d3.bi.ejbproxy.ServiceProxy;
import com.d3.bi.webcommon.util.Constants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 代理本地实现类
 * 
 */
public class ServiceProxyLocalImpl implements ServiceProxy {
	private static final Log logger = LogFactory
			.getLog(ServiceProxyLocalImpl.class);

	public EventResponse doService(D3biValueObject valueObject,
			String serviceNameID, String methodName) {
		BaseEvent baseEvent = new BaseEvent();
		baseEvent.setBeanKeyRef(serviceNameID);
		baseEvent.setMethodName(methodName);
		baseEvent.setValueObject(valueObject);
		EventResponse responseEvent = null;

		responseEvent = Util.doService(baseEvent, Constants.beanFactory);

		return responseEvent;
	}
}
