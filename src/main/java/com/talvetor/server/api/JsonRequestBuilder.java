/*
 * Declares factories that turn call arguments into JSONObject request bodies, one overload for
 * each argument shape. Overloads differ only in parameter types and count, so callers pick one
 * through the static types they pass. Names such as consultId and id are int in some overloads and
 * String in others. The no-argument forms declare no JSONException, while every form that takes
 * arguments may throw it.
 */
package com.talvetor.server.api;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonRequestBuilder
{

    JSONObject buildRequest();

    JSONObject buildRequest(final int state) throws JSONException;

    /**
     * buildRequest(int, int) and buildRequest(String, int) differ only in the first type, so an
     * int id and a String id go to different overloads.
     */
    JSONObject buildRequest(final int consultId, final int status)
            throws JSONException;

    /**
     * The three-argument int forms are (int, int, int) here and (int, int, String) below; a String
     * last argument selects the remarkId and endTime variant.
     */
    JSONObject buildRequest(final int status, final int pageNo,
            final int pageSize) throws JSONException;

    JSONObject buildRequest(final int status, final int remarkId,
            final String endTime) throws JSONException;

    /**
     * (int, String, int) here and (String, String, int) further down differ only in the first
     * argument's type.
     */
    JSONObject buildRequest(final int consultId, final String peopleId,
            final int status) throws JSONException;

    JSONObject buildRequest(final String id) throws JSONException;

    JSONObject buildRequest(final String id, final int status)
            throws JSONException;

    /**
     * A String followed by three ints; buildUpdateRequest has the same shape, so only the method
     * name chooses between them.
     */
    JSONObject buildRequest(final String id, final int pageNo,
            final int pageSize, final int status) throws JSONException;

    JSONObject buildRequest(final String spe, final int status,
            final String depCode, final int doctorId, final String subTime)
            throws JSONException;

    JSONObject buildRequest(final String date, final int remarkId,
            final String content, final String beginTime,
            final String endTime, final String orderDate) throws JSONException;

    JSONObject buildRequest(final String id, final String value)
            throws JSONException;

    JSONObject buildRequest(final String id, final String value,
            final int type) throws JSONException;

    JSONObject buildRequest(final String id, final String first,
            final String second) throws JSONException;

    JSONObject buildRequest(final String password, final String remarkId,
            final String serviceDate, final int status) throws JSONException;

    /**
     * The short third parameter sets this apart from buildRequest(String, String, int); an int
     * argument goes to the int overload unless it is cast to short.
     */
    JSONObject buildRequest(final String consultId, final String score,
            final short speCode) throws JSONException;

    JSONObject buildQueryRequest();

    JSONObject buildQueryRequest(final String id) throws JSONException;

    JSONObject buildUpdateRequest(final String id, final int status)
            throws JSONException;

    JSONObject buildUpdateRequest(final String id, final int pageNo,
            final int pageSize, final int type) throws JSONException;

    JSONObject buildQueryRequest(final String id, final String value)
            throws JSONException;

    JSONObject buildUpdateRequest(final String id, final String value,
            final int type) throws JSONException;

    JSONObject buildUpdateRequest(final String id, final String first,
            final String second) throws JSONException;

    JSONObject buildUpdateRequest();

    JSONObject buildUpdateRequest(final String id) throws JSONException;

    JSONObject buildUpdateRequest(final String id, final String value)
            throws JSONException;

    /**
     * The query, update, lookup, action, delete and submit families repeat the same (id) and (id,
     * value) shapes; only the name tells the request kinds apart.
     */
    JSONObject buildLookupRequest(final String id) throws JSONException;

    JSONObject buildLookupRequest(final String id, final String value)
            throws JSONException;

    JSONObject buildActionRequest(final String id) throws JSONException;

    JSONObject buildActionRequest(final String id, final String value)
            throws JSONException;

    JSONObject buildDeleteRequest(final String id) throws JSONException;

    JSONObject buildDeleteRequest(final String id, final String value)
            throws JSONException;

    JSONObject buildSubmitRequest(final String id) throws JSONException;

    JSONObject buildSubmitRequest(final String id, final String value)
            throws JSONException;

}
