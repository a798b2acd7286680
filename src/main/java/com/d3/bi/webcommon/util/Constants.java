package com.d3.bi.webcommon.util;

import org.springframework.beans.factory.BeanFactory;

/**
 * Settings shared by the web tier.
 */
public class Constants {
	/** The bean factory holding the service facades; the application sets it at its start. */
	public static BeanFactory beanFactory;
}
