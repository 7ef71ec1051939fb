/*
 * Volley request for replies of the BaseBeanRsp<T> shape: the body is decoded with its charset and
 * parsed by fastjson using the TypeReference given at construction. Construction fixes the HTTP
 * method, headers and listener; for POST the form params are kept in mParams and sent by Volley as
 * the body. Parsing happens in parseNetworkResponse, and the parsed object reaches the caller only
 * through deliverResponse and the listener.
 */
package com.evvovo.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.evvovo.responbean.BaseBeanRsp;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class FastJsonRequest<T> extends Request<BaseBeanRsp<T>>
{
	private final Response.Listener<BaseBeanRsp<T>> mListener;
	private final TypeReference<BaseBeanRsp<T>> mTypeReference;
	private final Map<String, String> mHeaders;

	/**
	 * Stays null for GET and for the six-argument constructor, so getParams then returns Volley's
	 * default instead of caller params.
	 */
	private Map<String, String> mParams;

	public FastJsonRequest(String url, TypeReference<BaseBeanRsp<T>> typeReference, Response.Listener<BaseBeanRsp<T>> listener, Response.ErrorListener errorListener)
	{
		this(Method.GET, url, typeReference, null, listener, errorListener);
	}

	public FastJsonRequest(Map<String, String> params, String url, TypeReference<BaseBeanRsp<T>> typeReference, Response.Listener<BaseBeanRsp<T>> listener, Response.ErrorListener errorListener)
	{
		this(Method.POST, url, typeReference, null, listener, errorListener);
		mParams = params;
	}
	
	public FastJsonRequest(int method,String url, TypeReference<BaseBeanRsp<T>> typeReference,Map<String, String> headers, Response.Listener<BaseBeanRsp<T>> listener, Response.ErrorListener errorListener)
	{
		super(method, url, errorListener);
		this.mTypeReference = typeReference;
		this.mHeaders = headers;
		this.mListener = listener;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError
	{
		// Headers passed to the six-argument constructor replace Volley's default set entirely;
		// the two are not merged.
		return mHeaders != null ? mHeaders : super.getHeaders();
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley URL-encodes the values itself when it builds the body
		return mParams != null ? mParams : super.getParams();
	}
	

	@Override
	protected void deliverResponse(BaseBeanRsp<T> response)
	{
		mListener.onResponse(response);
	}

	@Override
	protected Response<BaseBeanRsp<T>> parseNetworkResponse(NetworkResponse response)
	{
		try
		{
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// parseCacheHeaders turns the reply's caching headers into Volley's cache entry for
			// this request.
			return Response.success(JSON.<BaseBeanRsp<T>> parseObject(json, mTypeReference), HttpHeaderParser.parseCacheHeaders(response));
		}
		catch (UnsupportedEncodingException e)
		{
			return Response.error(new ParseError(e));
		}
	}
}
