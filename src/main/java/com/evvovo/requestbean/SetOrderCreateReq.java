/*
 * Places an order for a goods item, paying with one of the two point pools named in paycode.
 * Quantity goes in number. The reply list decodes into GetOrderCreatRsp items, and the address is
 * GetData.SetOrderCreate.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetOrderCreatRsp;

/**
 * 商品下单
 */
public class SetOrderCreateReq extends BaseBeanReq<GetOrderCreatRsp> {
    public Object userid;   //用户ID
    public Object usermobile; //手机号
    public Object goodsid;  //商品ID
    public Object paycode;  //homegold-家庭积分，usergold-个人积分
    public Object number;   //数量

    @Override
    public TypeReference<BaseBeanRsp<GetOrderCreatRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetOrderCreatRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetOrderCreate;
    }
}
