package com.d3.bi.ejbdelegate;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * EJB 2.x home of the service facade delegate.
 */
public interface D3biServiceHome extends EJBHome {
	public D3biServiceRemote create() throws CreateException, RemoteException;
}
