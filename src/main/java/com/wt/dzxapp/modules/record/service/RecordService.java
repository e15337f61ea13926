package com.wt.dzxapp.modules.record.service;

import com.wt.dzxapp.base.BaseService;
import com.wt.dzxapp.base.HttpCallback;
import com.wt.dzxapp.modules.record.entity.SleepBaseData;
import com.wt.dzxapp.modules.record.entity.SleepVolumeData;

import java.util.List;

/**
 * 与活动记录相关接口
 */
public interface RecordService extends BaseService {

    /**
     * 上传睡眠音量记录
     *
     * @param uid      用户id
     * @param datas    睡眠音量记录列表
     * @param callback Http请求回调
     */
    void uploadSleepVolume(String uid, List<SleepVolumeData> datas, HttpCallback callback);

    /**
     * 查询睡眠音量记录
     *
     * @param uid          用户id
     * @param querDay      查询哪一天的记录
     * @param isNeedRegain 为true时按第0天查询
     * @param callback     Http请求回调
     */
    void querySleepVolume(String uid, int querDay, boolean isNeedRegain, HttpCallback callback);

    /**
     * 上传睡眠基础数据
     *
     * @param uid      用户id
     * @param datas    睡眠基础数据列表
     * @param callback Http请求回调
     */
    void uploadSleepBase(String uid, List<SleepBaseData> datas, HttpCallback callback);

    /**
     * 查询睡眠基础数据
     *
     * @param uid          用户id
     * @param querDay      查询哪一天的记录
     * @param isNeedRegain 为true时按第0天查询
     * @param callback     Http请求回调
     */
    void querySleepBase(String uid, int querDay, boolean isNeedRegain, HttpCallback callback);
}
