/*
 * Declares the sleep service: a list of SQZT entries, and an integer list from getSQZTByDate.
 */
package com.wt.dzxapp.modules.sleep.service;

import com.wt.dzxapp.base.BaseService;
import com.wt.dzxapp.modules.sleep.entity.SQZTEntity;

import java.util.List;

public interface SleepService extends BaseService {
    List<SQZTEntity> getAllSQZT();
    List<Integer> getSQZTByDate();
}
