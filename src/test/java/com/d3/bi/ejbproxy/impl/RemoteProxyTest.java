/*
 * Each test starts EjbServerStandIn on a fresh free port, serving the factory from
 * ServiceProxyLocalImplTest. It wires the EJB 2.x and EJB 3 proxies to that server through one
 * shared EjbHomeCache, and tearDown stops the server. The tests check that both proxies run
 * TextService.upper remotely and keep working after a server restart. They also check that the EJB
 * 3 proxy reports a stopped server as ActionException, and how EjbConfigImpl joins URLs.
 */
package com.d3.bi.ejbproxy.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.d3.bi.basecommon.exception.ActionException;
import com.d3.bi.ejbproxy.ServiceProxy;
import com.d3.bi.ejbproxy.impl.ServiceProxyLocalImplTest.Text;
import com.d3.bi.ejbproxy.util.EjbHomeCache;
import com.d3.bi.ejbserver.EjbServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The EJB 2.x and EJB 3 proxies against the EJB server stand-in on loopback, wired as a caller would. */
public class RemoteProxyTest {
	private EjbServerStandIn server;
	private final ServiceProxyRemoteImpl ejb2 = new ServiceProxyRemoteImpl();
	private final Ejb3Proxy ejb3 = new Ejb3Proxy();

	@Before
	public void setUp() throws Exception {
		int port = EjbServerStandIn.freePort();
		// These names must equal the JNDI names in the config, since the server binds its home and
		// its EJB 3 remote under them.
		server = new EjbServerStandIn(port, ServiceProxyLocalImplTest.factory(), "D3biService", "Ejb3Delegate");
		server.start();
		EjbConfigImpl config = new EjbConfigImpl();
		config.setContextFactoryName("com.sun.jndi.rmi.registry.RegistryContextFactory");
		config.setNamingFacoryUrlPkg("com.sun.jndi.url");
		config.setUrls(new String[] {"rmi://localhost:" + port});
		config.setEjbJndiNames(new String[] {"D3biService"});
		config.setEjb3JndiNames(new String[] {"Ejb3Delegate"});
		EjbHomeCache cache = new EjbHomeCache();
		cache.setConfig(config);
		ejb2.setIndex(0);
		ejb2.setEjbHomeCache(cache);
		ejb2.init();
		ejb3.setIndex(0);
		ejb3.setEjbHomeCache(cache);
		ejb3.init();
	}

	@After
	public void tearDown() throws Exception {
		// This also runs after tests that already stopped the server. The exported list is then
		// empty, so stop only waits until the port is bindable.
		server.stop();
	}

	private static String upper(ServiceProxy proxy, String text) {
		return ((Text) proxy.doService(new Text(text), "textService", "upper").getValueObject()).value;
	}

	@Test
	public void ejb2CallRunsTheService() {
		assertEquals("ABC", upper(ejb2, "abc"));
	}

	@Test
	public void ejb3CallRunsTheService() {
		assertEquals("ABC", upper(ejb3, "abc"));
	}

	@Test
	public void staleRemotesAreLookedUpAgainAfterServerRestart() throws Exception {
		// Stopping unexports the remotes the proxies already hold. The asserts below therefore
		// pass only if the proxies get new remotes from the registry rebound on the same port.
		server.stop();
		server.start();
		assertEquals("B", upper(ejb2, "b"));
		assertEquals("C", upper(ejb3, "c"));
	}

	@Test
	public void ejb3CallToStoppedServerEndsInActionException() throws Exception {
		server.stop();
		assertThrows(ActionException.class, () -> upper(ejb3, "a"));
	}

	@Test
	public void setUrlsTurnsSemicolonsIntoCommas() {
		EjbConfigImpl config = new EjbConfigImpl();
		config.setUrls(new String[] {"rmi://h1:1;rmi://h2:2"});
		assertEquals("rmi://h1:1,rmi://h2:2", config.getUrls()[0]);
	}
}
