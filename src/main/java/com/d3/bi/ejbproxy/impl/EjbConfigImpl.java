/*
 * Holds the JNDI settings that EjbHomeCache reads: one context factory name, one URL package
 * prefix, and three parallel arrays of provider URLs, EJB2 JNDI names and EJB3 JNDI names, all
 * indexed by the same proxy index. Setters store what they are given, and only setUrls changes its
 * input.
 */
package com.d3.bi.ejbproxy.impl;

import com.d3.bi.ejbproxy.EjbConfig;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * EJB配置实现类
 *
 */
public class EjbConfigImpl implements EjbConfig {
	private static final Log logger = LogFactory.getLog(EjbConfigImpl.class);

	/**
	 * Entry n of ejbJndiNames, ejb3JndiNames and urls all belong to the proxy whose index is n.
	 */
	private String[] ejbJndiNames;
	
	private String[] ejb3JndiNames;

	private String[] urls;

	private String contextFactoryName;

	private String namingFacoryUrlPkg;

	public String getContextFactoryName() {
		return contextFactoryName;
	}

	public void setContextFactoryName(String contextFactoryName) {
		this.contextFactoryName = contextFactoryName;
	}

	public String[] getEjbJndiNames() {
		return ejbJndiNames;
	}

	public void setEjbJndiNames(String[] ejbJndiNames) {
		this.ejbJndiNames = ejbJndiNames;
	}

	public String getNamingFacoryUrlPkg() {
		return namingFacoryUrlPkg;
	}

	public void setNamingFacoryUrlPkg(String namingFacoryUrlPkg) {
		this.namingFacoryUrlPkg = namingFacoryUrlPkg;
	}

	public String[] getUrls() {
		return urls;
	}

	public void setUrls(String[] urls) {
		// The field keeps the caller's own array, so the replacement below also changes that array
		// in place; for example "host1;host2" becomes "host1,host2".
		this.urls = urls;

		// 将URL中的分号替换为逗号
		for (int i = 0; i < urls.length; i++) {
			urls[i] = urls[i].replace(";", ",");
			logger.info(urls[i]);
		}
	}
    
    public String[] getEjb3JndiNames() {
        return ejb3JndiNames;
    }
    
    public void setEjb3JndiNames(String[] ejb3JndiNames) {
        this.ejb3JndiNames = ejb3JndiNames;
    }
}
