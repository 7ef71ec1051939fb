/*
 * Request that submits a question to an institution with the user's identity and phone, category,
 * field, title, text and media attachments; the overrides give the response type and the literal
 * endpoint name.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.SetInstitutionsQuestionaddRsp;

/**
 * 提问接口
 */
public class SetInstitutionsQuestionaddReq extends BaseBeanReq<SetInstitutionsQuestionaddRsp> {

    public Object userid;           //用户id
    /**
     * Both cid and questclassid hold a category id; they are separate fields, so set each one the
     * call needs.
     */
    public Object cid;              //分类id
    public Object institutionid;    //机构id
    public Object username;         //用户姓名
    public Object userphone;        //用户手机号
    public Object fieldid;          //所在领域
    public Object title;            //标题
    public Object notes;            //填写内容
    /**
     * Images and audios are untyped Objects; this class imposes no format on them.
     */
    public Object images;           //图片
    public Object audios;           //音频
    public Object questclassid;     //问答分类id

    @Override
    public TypeReference<BaseBeanRsp<SetInstitutionsQuestionaddRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<SetInstitutionsQuestionaddRsp>>(){};
    }

    @Override
    public String myAddr() {
        return "set.institutions.questionadd";
    }
}
