package com.ly.clock;

//自定义基础Activity
public interface Activity_ {
}
