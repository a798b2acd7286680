package com.d3.bi.ejbproxy;

/**
 * EJB配置接口类
 *
 */
public interface EjbConfig {
	/**
	 * 获取JNDI访问URL工厂名称
	 *
	 */
	public abstract String getContextFactoryName();

	/**
	 * 设置JNDI访问URL工厂名称
	 *
	 */
	public abstract void setContextFactoryName(String contextFactoryName);

	/**
	 * 获取EJB2.X的JNDI名称，多EJB时此名称为数组
	 *
	 */
	public abstract String[] getEjbJndiNames();

	/**
	 * 设置EJB2.X的JNDI名称，多EJB时此名称为数组
	 *
	 */
	public abstract void setEjbJndiNames(String[] ejbJndiNames);

	/**
	 * 获取EJB3的JNDI名称，多EJB时此名称为数组
	 *
	 */
	public abstract String[] getEjb3JndiNames();

	/**
	 * 设置EJB3的JNDI名称，多EJB时此名称为数组
	 *
	 */
	public abstract void setEjb3JndiNames(String[] ejb3JndiNames);

	/**
	 * 获取URL包设置校验地址
	 *

	 */
	public abstract String getNamingFacoryUrlPkg();

	/**
	 * 设置URL包，之后由于URL包设置校验地址
	 *

	 */
	public abstract void setNamingFacoryUrlPkg(String namingFacoryUrlPkg);

	/**
	 * 获取URL访问EJB数组
	 *
	 */
	public abstract String[] getUrls();

	/**
	 * 设置URL访问EJB数组
	 *
	 */
	public abstract void setUrls(String[] urls);
}
