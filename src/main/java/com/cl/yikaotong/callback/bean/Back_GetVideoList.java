package com.cl.yikaotong.callback.bean;

/**
 * Video page reply. The three lists share one type, and Authority gates what may be played.
 */
public class Back_GetVideoList  extends All_resultData {
	
	

	/*"FreeVideoList":[
	{
		"ID":"1",
		"Name":"第一章节",
		"Sort":1,
		"VideoList":[
	{
	"Key":"b82761dd3084d4c01b8d6cff74f6a67e",
	"Name":"第一节视频版本.flv",
	"State":0},{
	"Key":"f46d9be1c7eed781375f6f44f3567251",
	"Name":"第二节视频版本.flv",
	"State":0
	}
	]
	},
	{
	"ID":"2",
	"Name":"第二章节",
	"Sort":2,
	"VideoList":[{
	"Key":"d8c20a05c26de0d661e077d2f49d4042",
	"Name":"第一节视频VIP.flv",
	"PlayNumber":10,
	"State":0
	},{
	"Key":"f46d9be1c7eed781375f6f44f3567292",
	"Name":"第二节视频VIP.flv",
	"PlayNumber":10,
	"State":0}]}],
	"SectionVideoList":[
	{
	"ID":"1",
	"Name":"第一章节",
	"ChildrenList":[{
	   "ID":"11112",
	    "Name":"第一vip2",
	    "VideoList":[{
	              "Key":"785f15c2323852c0574c83a7d15e168e",
	              "Name":"【申论】概括",
	              "State":0
	              }]
	}],"VideoList":[{"Key":"785f15c2323852c0574c83a7d15e168f","Name":"【申论】作业布置",
	"State":0}]},{
	"ID":"2","Name":"第二章节","ChildrenList":[{
	"ID":"11113","Name":"第一vip3","VideoList":[{
	"Key": "785f15c2323852c0574c83a7d15e168e",
	"Name":"【申论】概括","State":0}]}],
	"VideoList":[{"Key":"785f15c2323852c0574c83a7d15e168f","Name":"【申论】作业布置","State":0}]}],
	"ChapterVideoList":[
	{"ID":"1","Name":"第一章节","ChildrenList":[{"ID":"11112","Name":"第一vip2","VideoList":[{"Key":"785f15c2323852c0574c83a7d15e168e","Name":"【申论】概括","State":0}]}],"VideoList":[{"Key":"785f15c2323852c0574c83a7d15e168f","Name":"【申论】作业布置","State":0}]},{"ID":"2","Name":"第二章节","ChildrenList":[{"ID":"11113","Name":"第一vip3","VideoList":[{"Key":"785f15c2323852c0574c83a7d15e168e","Name":"【申论】概括","State":0}]}],"VideoList":[{"Key":"785f15c2323852c0574c83a7d15e168f","Name":"【申论】作业布置","State":0}]}],
	"Authority":{"WhetherHaveAuthority":true,"Msg":null}*/
	//总的对象
	public Authority Authority;//是否拥有权限获取insidevideolist(新加视频购买里面的东西)

	//----------------接下来的数据 返回的内容得有可能要和这个一样
	//ChapterVideoList  右面盒子
	//SectionVideoList 直播
	//FreeVideoList 免费看


	//视频对象（右面展开盒子）
	public ChapterVideoList ChapterVideoList;

	//免费视频对象 （免费看）
	public ChapterVideoList FreeVideoList;
	//直播视频对象（现场直播上面第一个）
	public ChapterVideoList SectionVideoList;
}
