package com.d3.bi.ejb3delegate;

import com.d3.bi.basecommon.vo.BaseEvent;
import com.d3.bi.basecommon.vo.EventResponse;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * EJB 3 remote business interface of the service facade delegate: runs the event on the server.
 */
public interface Ejb3DelegateRemote extends Remote {
	public EventResponse doBusiness(BaseEvent baseEvent) throws RemoteException;
}
