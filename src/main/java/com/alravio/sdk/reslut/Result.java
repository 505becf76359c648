/*
 * Generic callback payload holding an int code, an error message, a JSON data string and an
 * optional object, with Gson used to print, copy and decode it.
 */
package com.alravio.sdk.reslut;

import com.google.gson.Gson;
import com.alravio.sdk.lib.internal.ServerError;
import com.alravio.sdk.lib.internal.JsonBean;

public class Result implements JsonBean {

    public int code = 0;
    public String err_msg = "";
    public String data = "";
    public Object dataObj;

    public Result(){

    }

    public Result(int code){
        super();
        this.code = code;
    }

    public Result(int code,String err_msg){
        this(code);
        this.err_msg = err_msg;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Deep-copies by round-tripping through JSON. getClass() keeps a subclass's type, but dataObj
     * comes back in Gson's generic form, not its original class.
     */
    public Result copy() {
        return new Gson().fromJson(toString(),getClass());
    }

    /**
     * A null error leaves err_msg and data as initialized and still stores null in dataObj.
     */
    public static Result fromServerErr(int code, ServerError error) {
        Result result = new Result();
        result.code = code;
        result.err_msg = error == null ? "":error.err_msg;
        result.data = error == null ? "":error.toJsonStr();
        result.dataObj = error;
        return result;
    }


    /**
     * Decodes the data string, not dataObj, into the requested class.
     */
    public <T> T fromJson(Class<T> finalObjClz) {
        return new Gson().fromJson(data, finalObjClz);
    }
}
