package com.telsaro.baselib.util;

public interface Constants {
    int ERROR_CODE_SUCCESS = 0;
    int IMAGE_SELECT = 101;

    /**
     * Bus ids must stay distinct, because ExceptionHandler casts any event with id 0 to
     * ExceptionEvent.
     */
    int RUN_EXCEPTION_EVENT = 0;//异常捕获 bus_id
    String SP_NAME = "ehq";

    //企业应用ID
    int SYS_HALL_ID = 1;//营业厅
    int SYS_INSPECT_ID = 2;//巡检
    int SYS_REPAIR_ID = 3;//报修

//模块一二级分类
    String MODULE_REPAIR="1";//报修
    String MODULE_BIGFIX="2";//大整修
    //平台代码
    int APP_NATIVE=0;//原生
    int APP_H5=1;//H5

}
