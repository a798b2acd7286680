package com.d3.bi.basecommon.util;

import com.d3.bi.basecommon.exception.ActionException;
import com.d3.bi.basecommon.vo.BaseEvent;
import com.d3.bi.basecommon.vo.D3biValueObject;
import com.d3.bi.basecommon.vo.EventResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.util.ReflectionUtils;

/**
 * Runs service calls in this JVM.
 */
public class Util {
	/**
	 * Gets the bean named by the event's beanKeyRef from beanFactory and invokes its public method
	 * named by methodName with the event's value object. Returns what that method returned in an
	 * EventResponse. A runtime exception or error from the service passes on as it is; a method the
	 * bean does not have ends in an ActionException.
	 */
	public static EventResponse doService(BaseEvent baseEvent, BeanFactory beanFactory) {
		Object service = beanFactory.getBean(baseEvent.getBeanKeyRef());
		D3biValueObject valueObject = baseEvent.getValueObject();
		for (Method method : service.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(baseEvent.getMethodName()) || types.length != 1
					|| (valueObject != null && !types[0].isInstance(valueObject))) {
				continue;
			}
			ReflectionUtils.makeAccessible(method);
			EventResponse response = new EventResponse();
			try {
				response.setValueObject((D3biValueObject) method.invoke(service, valueObject));
			} catch (InvocationTargetException e) {
				ReflectionUtils.rethrowRuntimeException(e.getTargetException());
			} catch (IllegalAccessException e) {
				throw new ActionException(e.getMessage(), e);
			}
			return response;
		}
		throw new ActionException("No method " + baseEvent.getMethodName() + " in service "
				+ baseEvent.getBeanKeyRef(), null);
	}
}
