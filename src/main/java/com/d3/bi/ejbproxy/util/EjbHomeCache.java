/*
 * Looks up EJB2 homes and EJB3 remotes through JNDI and keeps them in two synchronized maps keyed
 * by an int index. The index picks the provider URL and JNDI name from parallel arrays in the
 * EjbConfig, which setConfig must supply before any lookup. getHome and getRemote return the
 * cached object, or look it up on a miss. cacheHome and cacheRemote always do a fresh lookup and
 * replace the entry only when that lookup succeeds.
 */
package com.d3.bi.ejbproxy.util;

import com.d3.bi.ejb3delegate.Ejb3DelegateRemote;
import com.d3.bi.ejbdelegate.D3biServiceHome;
import com.d3.bi.ejbproxy.EjbConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * EjbHome缓存类
 * 
 */
public class EjbHomeCache {
    // log
    private final Log logger = LogFactory.getLog(EjbHomeCache.class);

    // Ejb Home缓存MAP
    public Map map;
    
    // Ejb3 Remote缓存MAP
    public Map remoteMap;
    /** Ejb Home缓存配置实例. */
    private EjbConfig config;

    public EjbHomeCache() {
        setMap();
        setRemoteMap();
    }

    /**
     * Get Context from config.
     * 
     */
    private Context getContext(int index) throws NamingException {
        logger.info("****getContext method begin****");

        InitialContext initContext = null;
        Hashtable<String, String> env = new Hashtable<String, String>();
        // Hashtable rejects null values, so each config getter used here must return a non-null
        // value.
        env.put(Context.INITIAL_CONTEXT_FACTORY, config
                .getContextFactoryName());
        // Index n uses urls[n]; an index past the end throws ArrayIndexOutOfBoundsException, which
        // cacheRemote catches but cacheHome does not.
        env.put(Context.PROVIDER_URL, config.getUrls()[index]);
        env.put(Context.URL_PKG_PREFIXES, config.getNamingFacoryUrlPkg());

        // A NamingException is logged and thrown on. cacheHome and cacheRemote catch it, log it
        // and return null.
        try {
            initContext = new InitialContext(env);
           
        } catch (NamingException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e);
            }
            throw e;
        }

        logger.info("****getContext method end****");

        return initContext;
    }

    /**
     * 初始化MAP
     * 
     */
    private void setMap() {
        map = Collections.synchronizedMap(new HashMap());
    }

    /**
     * Cache Home
     * 
     */

    public D3biServiceHome cacheHome(int index) {
        logger.info("****cacheHome " + index + " begin!****");

        D3biServiceHome home = null;

        if (map == null) {
            setMap();
        }
        try {
            Context context = getContext(index);

            // The same index selects the EJB2 JNDI name, so urls and ejbJndiNames must line up
            // entry by entry.
            Object obj = context.lookup(config.getEjbJndiNames()[index]);

            // narrow converts the looked-up object to the home type as RMI-IIOP requires; a
            // mismatch shows up as a ClassCastException, which is logged below.
            home = (D3biServiceHome) PortableRemoteObject.narrow(obj,
                    D3biServiceHome.class);
            context.close();
        } catch (ClassCastException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e);
            }
        } catch (NamingException e) {
            if (logger.isErrorEnabled()) {
                logger.error(e);
            }
        }

        // A failed lookup stores nothing, so any earlier home for this index stays cached while
        // null is returned.
        if (home != null) {
            map.put(index, home);
        }

        logger.info("****cacheHome " + index + " end!****");

        return home;
    }

    /**
     * Cache Ejb3 Remote
     * 
     */
    public Ejb3DelegateRemote cacheRemote(int index) {
        logger.info("****Ejb3DelegateRemote " + index + " begin!****");

        Ejb3DelegateRemote ejb = null;

        if (remoteMap == null) {
            setRemoteMap();
        }
        try {
            Context ctx = getContext(index);
            // The EJB3 remote is cast directly, without narrow; any failure, including a bad index
            // or a null config value, is logged and yields null.
            ejb = (Ejb3DelegateRemote)
                    ctx.lookup(config.getEjb3JndiNames()[index]);
            ctx.close();
        } catch (ClassCastException e) {
            logger.error(e);
        } catch (Exception e){
            logger.error(e);
        }

        // As in cacheHome, a failure leaves any earlier remote in remoteMap.
        if (ejb != null) {
            remoteMap.put(index, ejb);
        }

        logger.info("****Ejb3DelegateRemote " + index + " end!****");

        return ejb;
    }

    /**
     * Get home from map
     * 
     * 
     */
    public D3biServiceHome getHome(int index) {
        logger.info("****getHome method begin****");
        D3biServiceHome home = null;
        // The index is autoboxed to an Integer key; a null home is never stored, so a failed
        // lookup is retried on the next call.
        if (map.containsKey(index)) {
            logger.info("*****map contains " + index + " ejb home***");
            home = (D3biServiceHome) map.get(index);
            logger.info("*****get ejb home " + index + " from cache :" + home);
        } else {
            logger.info("*****recache ejb home");
            home = cacheHome(index);
        }
        logger.info("****getHome method end****");
        return home;
    }
    
    /**
     * Get remote from remoteMap
     * 
     */
    public Ejb3DelegateRemote getRemote(int index) {

        logger.info("****getRemote method begin****");

        Ejb3DelegateRemote ejb=null;

        // A miss triggers cacheRemote, which returns null if the lookup failed.
        if(remoteMap.containsKey(index)){
        	
            ejb=(Ejb3DelegateRemote) remoteMap.get(index);
            logger.info("*****get ejb remote "+index+" from cache :"+ejb);
        }else{
            logger.info("*****recache ejb remote");
            ejb=cacheRemote(index);
        }
        logger.info("****getRemote method end****");

        return ejb;
    }

    /**
     * Setting config.
     * 
     */
    public void setConfig(EjbConfig config) {
        // This must be set before any cacheHome, cacheRemote, or cache miss in getHome or
        // getRemote, because getContext reads it.
        this.config = config;
    }
    
    /**
     * 初始化Remote MAP
     * 
     */
    private void setRemoteMap() {
        remoteMap = Collections.synchronizedMap(new HashMap());
    }
}
