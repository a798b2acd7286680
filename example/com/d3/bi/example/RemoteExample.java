/*
 * Starts EjbServerStandIn on a free loopback port with a bean factory holding one WordService. It
 * points an EJB 2.x proxy and an EJB 3 proxy at that server through JNDI over the JDK RMI
 * registry. It then sends each command-line word through the local proxy and both remote proxies.
 * Every call names bean "wordService" and method "reverse", so all three lines for a word should
 * show the same result.
 */
package com.d3.bi.example;

import com.d3.bi.basecommon.vo.D3biValueObject;
import com.d3.bi.ejbproxy.ServiceProxy;
import com.d3.bi.ejbproxy.impl.Ejb3Proxy;
import com.d3.bi.ejbproxy.impl.EjbConfigImpl;
import com.d3.bi.ejbproxy.impl.ServiceProxyLocalImpl;
import com.d3.bi.ejbproxy.impl.ServiceProxyRemoteImpl;
import com.d3.bi.ejbproxy.util.EjbHomeCache;
import com.d3.bi.ejbserver.EjbServerStandIn;
import com.d3.bi.webcommon.util.Constants;

import org.springframework.beans.factory.support.StaticListableBeanFactory;

/**
 * Sends each word on the command line through the local, EJB 2.x and EJB 3 proxies to one small
 * service, the remote ones through the EJB server stand-in on a loopback port.
 */
public class RemoteExample {
	/** The value object: one word. */
	public static class Word implements D3biValueObject {
		private final String text;

		public Word(String text) {
			this.text = text;
		}

		public String toString() {
			return text;
		}
	}

	/** The service facade: it reverses a word. */
	public static class WordService {
		public Word reverse(Word word) {
			// StringBuilder.reverse keeps surrogate pairs together; "abc" becomes "cba".
			return new Word(new StringBuilder(word.text).reverse().toString());
		}
	}

	public static void main(String[] args) throws Exception {
		StaticListableBeanFactory beanFactory = new StaticListableBeanFactory();
		beanFactory.addBean("wordService", new WordService());
		int port = EjbServerStandIn.freePort();
		// The server binds its EJB 2.x home and EJB 3 remote under these two names, which must
		// equal the JNDI names in the config below.
		EjbServerStandIn server = new EjbServerStandIn(port, beanFactory, "D3biService", "Ejb3Delegate");
		server.start();

		EjbConfigImpl config = new EjbConfigImpl();
		config.setContextFactoryName("com.sun.jndi.rmi.registry.RegistryContextFactory");
		config.setNamingFacoryUrlPkg("com.sun.jndi.url");
		config.setUrls(new String[] {"rmi://localhost:" + port});
		config.setEjbJndiNames(new String[] {"D3biService"});
		config.setEjb3JndiNames(new String[] {"Ejb3Delegate"});
		EjbHomeCache ejbHomeCache = new EjbHomeCache();
		ejbHomeCache.setConfig(config);
		ServiceProxyRemoteImpl ejb2Proxy = new ServiceProxyRemoteImpl();
		ejb2Proxy.setIndex(0);
		ejb2Proxy.setEjbHomeCache(ejbHomeCache);
		ejb2Proxy.init();
		Ejb3Proxy ejb3Proxy = new Ejb3Proxy();
		ejb3Proxy.setIndex(0);
		ejb3Proxy.setEjbHomeCache(ejbHomeCache);
		ejb3Proxy.init();
		// Set to the same factory the server serves, before any doService call.
		Constants.beanFactory = beanFactory;

		// For the argument "abc", this prints three lines in this order, each ending "abc -> cba".
		// With no arguments, nothing is called and the server just starts and stops.
		ServiceProxy[] proxies = {new ServiceProxyLocalImpl(), ejb2Proxy, ejb3Proxy};
		for (String word : args) {
			for (ServiceProxy proxy : proxies) {
				Object result = proxy.doService(new Word(word), "wordService", "reverse").getValueObject();
				System.out.println(proxy.getClass().getSimpleName() + ": " + word + " -> " + result);
			}
		}
		// Unexports the registry and both remotes, then returns once the port can be bound again.
		server.stop();
	}
}
