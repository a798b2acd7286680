package com.d3.bi.ejbproxy;

import com.d3.bi.basecommon.vo.D3biValueObject;
import com.d3.bi.basecommon.vo.EventResponse;

/**
 * Service代理接口，所有Service Facades代理必须实现此接口
 *
 */
public interface ServiceProxy {
    
    /**
     * 接口方法
     * 
     *
     * @param valueObject 值对象
     * @param serviceNameID 服务名称
     * @param methodName 服务方法
     * @return 服务处理结果
     */
    public EventResponse doService(D3biValueObject valueObject,
            String serviceNameID, String methodName);
}
