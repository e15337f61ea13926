/*
 * Builds and sends the four sleep record requests through the BaseServiceImpl helpers. preWork
 * prepares the RequestParams for an endpoint path. The upload methods serialise each record list
 * into a JSON array string sent as "data" by post, and the query methods send a "day" number by
 * get. When uid is empty, or an upload list is null or empty, the method returns without sending
 * anything.
 */
package com.wt.dzxapp.modules.record.service;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wt.dzxapp.base.BaseServiceImpl;
import com.wt.dzxapp.base.HttpCallback;
import com.wt.dzxapp.modules.record.entity.SleepBaseData;
import com.wt.dzxapp.modules.record.entity.SleepVolumeData;
import com.wt.framework.mvc.IActivity;
import com.wt.framework.util.StringUtil;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 与活动记录相关接口
 */
public class RecordServiceImpl extends BaseServiceImpl implements RecordService {

    public RecordServiceImpl(IActivity activity) {
        super(activity);
    }

    @Override
    public void uploadSleepVolume(String uid, List<SleepVolumeData> datas, HttpCallback callback) {
        RequestParams params = preWork("/dataaction/setsleepvolume", callback);

        // An empty list stops here, so no request is posted.
        if (StringUtil.isEmpty(uid) || datas == null || datas.size() == 0) return;

        params.addParameter("uid", uid);

        //创建json array
        JSONArray jsonArr = new JSONArray(datas.size());

        for (SleepVolumeData data : datas) {
            JSONObject json = new JSONObject();

            // Every value goes out as a string, so a time of 1500000 is sent as "1500000" rather
            // than as a JSON number.
            json.put("time", String.valueOf(data.getTime()));
            json.put("fenbei", String.valueOf(data.getFenbei()));
            json.put("dahan", String.valueOf(data.isDahan()));

            jsonArr.add(json);
        }

        String jsonStr = jsonArr.toJSONString();

        Log.i("uploadSleepVolume", jsonStr);
        params.addParameter("data", jsonStr);

        post(params, callback);
    }

    @Override
    public void querySleepVolume(String uid, int querDay, boolean isNeedRegain, HttpCallback callback) {
        if (StringUtil.isEmpty(uid)) return;

        RequestParams params = preWork("/dataaction/getsleepvolume", callback);

        params.addParameter("uid", uid);
        // isNeedRegain overrides querDay: querDay 3 with isNeedRegain false sends day "3", and
        // with isNeedRegain true it sends day "0".
        if (isNeedRegain) {
            params.addParameter("day", String.valueOf(0));
        } else {
            params.addParameter("day", String.valueOf(querDay));
        }

        get(params, callback);
    }

    @Override
    public void uploadSleepBase(String uid, List<SleepBaseData> datas, HttpCallback callback) {
        if (StringUtil.isEmpty(uid) || datas == null || datas.size() == 0) return;

        RequestParams params = preWork("/dataaction/setsleepbase", callback);

        params.addParameter("uid", uid);

        //创建json array
        JSONArray jsonArr = new JSONArray(datas.size());

        for (SleepBaseData data : datas) {
            JSONObject json = new JSONObject();

            // The JSON keys differ from the getter names: CYS goes out as "maxcys", MGD as
            // "cymgd", CS as "dahan" and TimeDH as "dahantime". A null SQZT becomes the text
            // "null".
            json.put("timestart", String.valueOf(data.getTimeS()));
            json.put("timeend", String.valueOf(data.getTimeE()));
            json.put("sqzt", String.valueOf(data.getSQZT()));
            json.put("smgs", String.valueOf(data.getSMGS()));
            json.put("maxcys", String.valueOf(data.getCYS()));
            json.put("cymgd", String.valueOf(data.getMGD()));
            json.put("lzmh", String.valueOf(data.getLZMH()));
            json.put("dahan", String.valueOf(data.getCS()));
            json.put("dahantime", String.valueOf(data.getTimeDH()));

            jsonArr.add(json);
        }

        String jsonStr = jsonArr.toJSONString();

        Log.i("uploadSleepBase", jsonStr);
        params.addParameter("data", jsonStr);

        post(params, callback);
    }

    @Override
    public void querySleepBase(String uid, int querDay, boolean isNeedRegain, HttpCallback callback) {
        if (StringUtil.isEmpty(uid)) return;

        RequestParams params = preWork("/dataaction/getsleepbase", callback);

        params.addParameter("uid", uid);
        // Same day rule as querySleepVolume: true always sends "0" and ignores querDay.
        if (isNeedRegain) {
            params.addParameter("day", String.valueOf(0));
        } else {
            params.addParameter("day", String.valueOf(querDay));
        }

        get(params, callback);
    }
}
