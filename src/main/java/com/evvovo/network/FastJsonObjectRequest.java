/*
 * Builds a Volley request whose JSON reply fastjson parses into a BaseBeanObjectRsp<T>. The GET
 * and POST constructors both delegate to the six-argument one with null headers, and the POST one
 * then stores its form params. While sending, Volley reads getHeaders and getParams. It parses the
 * body on its worker thread in parseNetworkResponse, then passes the result to deliverResponse,
 * which calls the listener.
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
import com.evvovo.responbean.BaseBeanObjectRsp;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class FastJsonObjectRequest<T> extends Request<BaseBeanObjectRsp<T>>
{
	private final Response.Listener<BaseBeanObjectRsp<T>> mListener;
	/**
	 * Holds the full generic type that erasure would drop, so fastjson can build the T inside the
	 * wrapper.
	 */
	private final TypeReference<BaseBeanObjectRsp<T>> mTypeReference;
	private final Map<String, String> mHeaders;

	/**
	 * Every constructor but the POST one leaves this null; the POST one sets it after delegating.
	 */
	private Map<String, String> mParams;

	public FastJsonObjectRequest(String url, TypeReference<BaseBeanObjectRsp<T>> typeReference, Response.Listener<BaseBeanObjectRsp<T>> listener, Response.ErrorListener errorListener)
	{
		this(Method.GET, url, typeReference, null, listener, errorListener);
	}

	public FastJsonObjectRequest(Map<String, String> params, String url, TypeReference<BaseBeanObjectRsp<T>> typeReference, Response.Listener<BaseBeanObjectRsp<T>> listener, Response.ErrorListener errorListener)
	{
		this(Method.POST, url, typeReference, null, listener, errorListener);
		mParams = params;
	}
	
	/**
	 * A null headers map makes getHeaders fall back to Volley's default. The listener is later
	 * called without a null check, so it must not be null.
	 */
	public FastJsonObjectRequest(int method,String url, TypeReference<BaseBeanObjectRsp<T>> typeReference,Map<String, String> headers, Response.Listener<BaseBeanObjectRsp<T>> listener, Response.ErrorListener errorListener)
	{
		super(method, url, errorListener);
		this.mTypeReference = typeReference;
		this.mHeaders = headers;
		this.mListener = listener;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError
	{
		return mHeaders != null ? mHeaders : super.getHeaders();
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley URL-encodes the values itself when it builds the body
		return mParams != null ? mParams : super.getParams();
	}
	

	@Override
	protected void deliverResponse(BaseBeanObjectRsp<T> response)
	{
		mListener.onResponse(response);
	}

	@Override
	protected Response<BaseBeanObjectRsp<T>> parseNetworkResponse(NetworkResponse response)
	{
		try
		{
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// Only an unknown charset name becomes ParseError here; exceptions thrown by
			// parseObject are not caught in this method.
			return Response.success(JSON.<BaseBeanObjectRsp<T>> parseObject(json, mTypeReference), HttpHeaderParser.parseCacheHeaders(response));
		}
		catch (UnsupportedEncodingException e)
		{
			return Response.error(new ParseError(e));
		}
	}
}
