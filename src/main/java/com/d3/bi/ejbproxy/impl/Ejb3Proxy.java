package com.d3.bi.ejbproxy.impl;

import com.d3.bi.basecommon.exception.ActionException;
import com.d3.bi.basecommon.vo.BaseEvent;
import com.d3.bi.basecommon.vo.D3biValueObject;
import com.d3.bi.basecommon.vo.EventResponse;
import com.d3.bi.ejb3delegate.Ejb3DelegateRemote;
import com.d3.bi.ejbproxy.ServiceProxy;
import com.d3.bi.ejbproxy.util.EjbHomeCache;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Ejb3服务代理类<b>单EJB使用</b><br>
 */
public class Ejb3Proxy implements ServiceProxy{
    private static final Log logger = LogFactory.getLog(Ejb3Proxy.class);
    private int index;
    EjbHomeCache ejbHomeCache;
    
    /**
     * Wraps the call in a BaseEvent and sends it to the cached EJB3 remote for index. On a
     * RemoteException it looks the remote up again and retries exactly once. Any other failure,
     * and a failure of the retry or of the lookup, becomes an ActionException.
     */
    public EventResponse doService(D3biValueObject valueObject, String serviceNameID,
    String methodName){
        BaseEvent baseEvent=new BaseEvent();
        baseEvent.setBeanKeyRef(serviceNameID);
        baseEvent.setMethodName(methodName);
        baseEvent.setValueObject(valueObject);
        EventResponse responseEvent=null;
        try{
            Ejb3DelegateRemote ejb=null;
            ejb=ejbHomeCache.getRemote(index);
            logger.info(" get ejb remote :"+ejb);
            try{
                responseEvent=ejb.doBusiness(baseEvent);
    
            }catch (RemoteException e){
                // 调用失败时重新缓存Remote后再调用一次
                logger.warn("Something's wrong when  doBusiness() ; Try to get remote again!");
                // If the new lookup fails, this returns null. The next line then throws
                // NullPointerException, which the outer catch wraps.
                ejb=ejbHomeCache.cacheRemote(index);
                responseEvent=ejb.doBusiness(baseEvent);
    
            }
            return responseEvent;
        }catch (Exception e){
            logger.error("get Exception when do bussiness  :"+e.getMessage());
            logger.error("Exception cause by  :"+e.getCause());
            throw new ActionException(e.getMessage(),e);
    
        }
    
    }
        
    /**
     * Warms the remote cache for index. A failed lookup is only logged, so doService looks it up
     * again later.
     */
    public void init() {
        logger.info("Ejb3Proxy remote  "+index+" init begin!");
        ejbHomeCache.cacheRemote(index);
        logger.info("Ejb3Proxy remote  "+index+" init end!");
    	
    }
    public void setIndex(int index){
        this.index=index;
    }

    public void setEjbHomeCache(EjbHomeCache ejbHomeCache){
        this.ejbHomeCache=ejbHomeCache;
    }

}
