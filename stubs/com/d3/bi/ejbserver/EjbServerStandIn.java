/*
 * Stand-in for the EJB application server, a host that this project does not rebuild. It serves
 * a D3biServiceHome and an Ejb3DelegateRemote over the JDK's RMI registry on loopback, reached
 * through JNDI at rmi://localhost:PORT. Both doBusiness run the event through Util.doService with
 * the caller's bean factory, as the server side would. Compiled with the tests only.
 */
package com.d3.bi.ejbserver;

import com.d3.bi.basecommon.util.Util;
import com.d3.bi.basecommon.vo.BaseEvent;
import com.d3.bi.basecommon.vo.EventResponse;
import com.d3.bi.ejb3delegate.Ejb3DelegateRemote;
import com.d3.bi.ejbdelegate.D3biServiceHome;
import com.d3.bi.ejbdelegate.D3biServiceRemote;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

import org.springframework.beans.factory.BeanFactory;

public class EjbServerStandIn {
	private static final RMIServerSocketFactory LOOPBACK =
			port -> new ServerSocket(port, 50, InetAddress.getLoopbackAddress());

	private final int port;
	private final BeanFactory beanFactory;
	private final String ejbJndiName;
	private final String ejb3JndiName;
	private final List<Remote> exported = new ArrayList<Remote>();

	/** Serves on port, under the two JNDI names (no '/'), the services of beanFactory. */
	public EjbServerStandIn(int port, BeanFactory beanFactory, String ejbJndiName, String ejb3JndiName) {
		this.port = port;
		this.beanFactory = beanFactory;
		this.ejbJndiName = ejbJndiName;
		this.ejb3JndiName = ejb3JndiName;
	}

	/** A port that is free on this machine now. */
	public static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	public synchronized void start() throws RemoteException {
		System.setProperty("java.rmi.server.hostname", "localhost");
		Registry registry = LocateRegistry.createRegistry(port, null, LOOPBACK);
		exported.add(registry);
		Bean bean = new Bean();
		registry.rebind(ejb3JndiName, export(bean));
		registry.rebind(ejbJndiName, export(new Home(bean)));
	}

	/**
	 * Unexports all that start exported; stubs handed out before then go stale. Returns once the
	 * port can be bound again: the JDK closes a listening socket only after its accept thread wakes.
	 */
	public synchronized void stop() throws IOException, InterruptedException {
		for (Remote remote : exported) {
			UnicastRemoteObject.unexportObject(remote, true);
		}
		exported.clear();
		for (int tries = 0; tries < 100; tries++) {
			try (ServerSocket socket = LOOPBACK.createServerSocket(port)) {
				return;
			} catch (IOException e) {
				Thread.sleep(10);
			}
		}
	}

	private Remote export(Remote remote) throws RemoteException {
		Remote stub = UnicastRemoteObject.exportObject(remote, 0, null, LOOPBACK);
		exported.add(remote);
		return stub;
	}

	/** The session bean behind both remote views. */
	private class Bean implements D3biServiceRemote, Ejb3DelegateRemote {
		public EventResponse doBusiness(BaseEvent baseEvent) {
			return Util.doService(baseEvent, beanFactory);
		}

		public EJBHome getEJBHome() throws RemoteException {
			throw new RemoteException("not served by the stand-in");
		}

		public Object getPrimaryKey() throws RemoteException {
			throw new RemoteException("not served by the stand-in");
		}

		public void remove() {
		}

		public Handle getHandle() throws RemoteException {
			throw new RemoteException("not served by the stand-in");
		}

		public boolean isIdentical(EJBObject ejbObject) {
			return false;
		}
	}

	/** The EJB 2.x home: create() hands back the session bean. */
	private static class Home implements D3biServiceHome {
		private final Bean bean;

		Home(Bean bean) {
			this.bean = bean;
		}

		public D3biServiceRemote create() {
			return bean;
		}

		public EJBMetaData getEJBMetaData() throws RemoteException {
			throw new RemoteException("not served by the stand-in");
		}

		public HomeHandle getHomeHandle() throws RemoteException {
			throw new RemoteException("not served by the stand-in");
		}

		public void remove(Handle handle) {
		}

		public void remove(Object primaryKey) {
		}
	}
}
