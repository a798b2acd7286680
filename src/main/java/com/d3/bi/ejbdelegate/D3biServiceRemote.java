package com.d3.bi.ejbdelegate;

import com.d3.bi.basecommon.vo.BaseEvent;
import com.d3.bi.basecommon.vo.EventResponse;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * EJB 2.x remote of the service facade delegate: runs the event on the server.
 */
public interface D3biServiceRemote extends EJBObject {
	public EventResponse doBusiness(BaseEvent baseEvent) throws RemoteException;
}
