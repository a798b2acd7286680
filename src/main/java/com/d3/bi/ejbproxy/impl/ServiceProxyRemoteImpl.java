/*
 * Sends a service call to an EJB2 session bean. doService packs the value object, service ID and
 * method name into a BaseEvent, gets the home for its index from the shared EjbHomeCache, creates
 * a remote and calls doBusiness. A RemoteException during create, or an IllegalStateException
 * during the call, triggers one fresh lookup and one retry. Checked failures become
 * ActionException. init is meant to run after setIndex and setEjbHomeCache, so that the home is
 * looked up before the first call.
 */
package com.d3.bi.ejbproxy.impl;

import com.d3.bi.basecommon.exception.ActionException;
import com.d3.bi.basecommon.vo.BaseEvent;
import com.d3.bi.basecommon.vo.D3biValueObject;
import com.d3.bi.basecommon.vo.EventResponse;
import com.d3.bi.ejbdelegate.D3biServiceHome;
import com.d3.bi.ejbdelegate.D3biServiceRemote;
import com.d3.bi.ejbproxy.ServiceProxy;
import com.d3.bi.ejbproxy.util.EjbHomeCache;

import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;

import javax.ejb.CreateException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 代理远程实现类
 * 
 */
public class ServiceProxyRemoteImpl implements ServiceProxy  {
    private static final Log logger = LogFactory
    .getLog(ServiceProxyRemoteImpl.class);
    /**
     * Position of this proxy's URL and JNDI name in the config arrays; it stays 0 until setIndex
     * is called.
     */
    private int index;
    EjbHomeCache ejbHomeCache;
    
    public EventResponse doService(D3biValueObject valueObject,
    		String serviceNameID, String methodName) {
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setBeanKeyRef(serviceNameID);
        baseEvent.setMethodName(methodName);
        baseEvent.setValueObject(valueObject);
        EventResponse responseEvent = null;
        try {
            D3biServiceHome home=null;
            // The home comes from the cache, or is looked up now if no home is stored for this
            // index.
            home = ejbHomeCache.getHome(index);
            logger.info(" get ejb home :"+home);
            D3biServiceRemote myEjbRemote=null;
            try{
                myEjbRemote = home.create();
                logger.info(" get ejb Remote :"+myEjbRemote);
            }catch (RemoteException e){
                // If this lookup fails, cacheHome returns null and leaves the old entry in the
                // map, so getHome hands back the same home and the retried create can fail in the
                // same way.
                ejbHomeCache.cacheHome(index);
                home = ejbHomeCache.getHome(index);
            	myEjbRemote = home.create();
            }
            try{
                responseEvent = myEjbRemote.doBusiness(baseEvent);
            } catch (IllegalStateException e){
                logger.warn("Something's wrong when do rmi with doBusiness()."+
                                "Try to get home again!");
                // 重新缓存Home并创建Remote后再调用一次
                ejbHomeCache.cacheHome(index);
                home = ejbHomeCache.getHome(index);
            	myEjbRemote = home.create();
                responseEvent = myEjbRemote.doBusiness(baseEvent);
            }
            return responseEvent;

        }catch (RemoteException e){
        		// This is also reached when the retried create or the retried doBusiness throws a
        		// RemoteException.
        		logger.info("get RemoteException  :"+e.getMessage());
        		logger.info("RemoteException cause by :"+e.getCause());
                throw new ActionException(e.getMessage(),e);
        }
        catch (UndeclaredThrowableException e){        	
                logger.info("get UndeclaredThrowableException when do bussiness  :"+e.getMessage());
                logger.info("UndeclaredThrowableException cause by  :"+e.getCause());
                throw new ActionException(e.getMessage(),e);
            
        } catch (CreateException e){
            logger.info("get CreateException when create ejb remote   :"+e.getMessage());
            logger.info("CreateException cause by   :"+e.getCause());
            throw new ActionException(e.getMessage(),e);
        }
    }

    
    /**
     * Looks up the home ahead of the first call; a failed lookup is only logged, and getHome tries
     * again on the first call.
     */
    public void init()  {
        logger.info("service remote proxy "+index+" init begin!");
        ejbHomeCache.cacheHome(index);
        logger.info("service remote proxy "+index+" init end!");
    }



	/**
	 * @return the index
	 */
	public int getIndex() {
		return this.index;
	}



	/**
	 * @param index the index to set
	 */
	public void setIndex(int index) {
		this.index = index;
	}



	/**
	 * @return the ejbHomeCache
	 */
	public EjbHomeCache getEjbHomeCache() {
		return this.ejbHomeCache;
	}



	/**
	 * @param ejbHomeCache the ejbHomeCache to set
	 */
	public void setEjbHomeCache(EjbHomeCache ejbHomeCache) {
		this.ejbHomeCache = ejbHomeCache;
	}

}
