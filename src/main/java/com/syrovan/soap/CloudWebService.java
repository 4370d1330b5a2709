/*
 * Static client for the cloud storage SOAP service. Each public method fills an insertion-ordered
 * map with the session's user name and key, plus the current device's serial number and other
 * values where needed. It then calls invokeService, which builds a SOAP 1.2 request from the map
 * and sends it through SoapHttpTransport. invokeService returns null whenever the call throws, and
 * every caller maps that to a default: 0 for integer codes, and null for the string and the lists.
 * Session login info, and for device calls the current device, must be set before any method runs.
 */
package com.syrovan.soap;

import android.util.Log;

import com.syrovan.home2.DeviceController;
import com.syrovan.home2.DeviceState;
import com.syrovan.remoteimage.RecordItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public final class CloudWebService {
	/**
	 * Each id becomes a repeated "guid" property of one ids element, so an empty array sends an
	 * ids element with no children.
	 */
	public static int deleteCloudMetas(String[] ids) {
		int code = 0;
		SoapObject idsObject = new SoapObject();
		for (int i = 0; i < ids.length; i++) {
			idsObject.addProperty("guid", ids[i]);
		}
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("UserName", DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
		params.put("Key", DeviceController.getInstance().getDataStore().session.loginServerInfo.password);
		params.put("ids", idsObject);
		SoapObject response = (SoapObject) invokeService("DeleteCloudMetas",
				params);
		params.clear();
		if (response != null) {
			// Integer.parseInt throws NumberFormatException when Code is not a decimal integer,
			// and nothing here catches it.
			code = Integer.parseInt(response.getProperty("Code").toString());
			return code;
		}
		// A return of 0 covers both a failed call and a reply whose Code is 0.
		return code;
	}

	/**
	 * Namespace of every request; together with the method name it names the SOAP operation.
	 */
	private final static String namespace = "http://vendor.example/service";
	private final static String servicePath = "/Service/Client.asmx";

	/**
	 * Sends one operation and returns envelope.getResponse, or null if sending or reading the
	 * reply throws.
	 */
	private static Object invokeService(String webMethodName,
			LinkedHashMap<String, Object> params) {
		Object result = null;
		SoapObject soapRequest = new SoapObject(namespace, webMethodName);

		// Properties are added in the order the caller put them into the map.
		if (params != null && params.size() > 0) {
			Iterator<String> paramNameIterator = params.keySet().iterator();
			while (paramNameIterator.hasNext()) {
				String key = paramNameIterator.next();
				// The Key value is logged as asterisks; all other values are logged as they are.
				Log.d("WebServiceConnector",
						key + "=" + ("Key".equals(key) ? "******" : params.get(key)));
				soapRequest.addProperty(key, params.get(key));
			}
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER12);
		envelope.bodyOut = soapRequest;
		// dotNet switches ksoap2 to the encoding style that .NET-style services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapRequest);
		/* 网络连接处理 */
		SoapHttpTransport ht = new SoapHttpTransport("http://"
				+ DeviceController.getInstance().getDataStore().session.loginServerInfo.ip
				+ ":"
				+ DeviceController.getInstance().getDataStore().session.loginServerInfo.port
				+ servicePath);

		Log.d("WebServiceConnector",
				"http://"
						+ DeviceController.getInstance().getDataStore().session.loginServerInfo.ip
						+ ":"
						+ DeviceController.getInstance().getDataStore().session.loginServerInfo.port
						+ servicePath);
		// The endpoint is built from the session's ip and port plus servicePath, and the transport
		// receives the method name as its action.
		try {
			ht.call(envelope, webMethodName);
			result = envelope.getResponse();
		} catch (Exception e) {
			// Exceptions are only logged, so network, parse and server faults all reach callers as
			// null.
			Log.e("WebServiceConnector", "exception", e);
		}

		return result;
	}

	public static String getCloudDate() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("UserName", DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
		params.put("Key", DeviceController.getInstance().getDataStore().session.loginServerInfo.password);
		// The reply is cast to a primitive value, whose toString gives the text the service
		// returned.
		SoapPrimitive response = (SoapPrimitive) invokeService("GetCloudDate",
				params);
		params.clear();
		String getCloudDate = null;
		if (response != null) {
			getCloudDate = response.toString();
			return getCloudDate;
		}
		return getCloudDate;
	}

	/**
	 * Requests a single page, pageIndex 1 with pageSize 1000, so at most the first 1000 records in
	 * the time range are asked for; cloudType is fixed at 0.
	 */
	public static List<RecordItem> getCloudImageList(String startTime,
			String endTime) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("UserName", DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
		params.put("Key", DeviceController.getInstance().getDataStore().session.loginServerInfo.password);
		params.put("sn", DeviceController.getInstance().getDataStore().getCurrentDevice().serialNumber);
		params.put("stime", startTime);
		params.put("etime", endTime);
		params.put("cloudType", 0);
		params.put("pageIndex", 1);
		params.put("pageSize", 1000);
		SoapObject response = (SoapObject) invokeService("GetCloudImageList",
				params);
		params.clear();
		List<RecordItem> recordList = null;
		// A null return means the call failed, while a reply with no entries gives an empty list.
		if (response != null) {
			recordList = new ArrayList<RecordItem>();

			for (int i = 0; i < response.getPropertyCount(); i++) {
				// Each child is read as one record, and service fields go into setters of other
				// names, for example SN to path and videoLength to thumbnail.
				SoapObject info = (SoapObject) response.getProperty(i);
				RecordItem item = new RecordItem();
				item.setTitle(info.getProperty("ID").toString());
				item.setPath(info.getProperty("SN").toString());
				item.setDate(info.getProperty("Name").toString());
				item.setType(info.getProperty("Type").toString());
				item.setTime(info.getProperty("AlarmTime").toString());
				item.setUrl(info.getProperty("alarmUrl").toString());
				item.setDownloadUrl(info.getProperty("ImgDownUrl").toString());
				item.setThumbnail(info.getProperty("videoLength").toString());
				recordList.add(item);
			}
			return recordList;
		}
		return recordList;
	}

	/**
	 * activateCloudStorage, openCloudStorage, suspendCloudStorage and getCloudStorageState share
	 * one shape and differ only in the operation name. Each returns the reply's Code, or 0 when
	 * the call fails.
	 */
	public static int activateCloudStorage() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("UserName", DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
		params.put("Key", DeviceController.getInstance().getDataStore().session.loginServerInfo.password);
		params.put("sn", DeviceController.getInstance().getDataStore().getCurrentDevice().serialNumber);
		SoapObject response = (SoapObject) invokeService("CloudStorageActivation", params);
		params.clear();
		int code = 0;
		if (response != null) {
			code = Integer.parseInt(response.getProperty("Code").toString());
			return code;
		}
		return code;
	}

	public static int openCloudStorage() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("UserName", DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
		params.put("Key", DeviceController.getInstance().getDataStore().session.loginServerInfo.password);
		params.put("sn", DeviceController.getInstance().getDataStore().getCurrentDevice().serialNumber);
		SoapObject response = (SoapObject) invokeService("CloudStorageOpen", params);
		params.clear();
		int code = 0;
		if (response != null) {
			code = Integer.parseInt(response.getProperty("Code").toString());
			return code;
		}
		return code;
	}

	public static int suspendCloudStorage() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("UserName", DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
		params.put("Key", DeviceController.getInstance().getDataStore().session.loginServerInfo.password);
		params.put("sn", DeviceController.getInstance().getDataStore().getCurrentDevice().serialNumber);
		SoapObject response = (SoapObject) invokeService("CloudStorageSuspend", params);
		params.clear();
		int code = 0;
		if (response != null) {
			code = Integer.parseInt(response.getProperty("Code").toString());
			return code;
		}
		return code;
	}

	public static int getCloudStorageState() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("UserName", DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
		params.put("Key", DeviceController.getInstance().getDataStore().session.loginServerInfo.password);
		params.put("sn", DeviceController.getInstance().getDataStore().getCurrentDevice().serialNumber);
		SoapObject response = (SoapObject) invokeService("CloudStorageState",
				params);
		params.clear();
		int code = 0;
		if (response != null) {
			code = Integer.parseInt(response.getProperty("Code").toString());
			return code;
		}
		return code;
	}

	/**
	 * Needs only the login pair, not a current device. It returns null on failure and otherwise
	 * one DeviceState per child of the reply.
	 */
	public static ArrayList<DeviceState> getDemoShowList() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("UserName", DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
		params.put("Key", DeviceController.getInstance().getDataStore().session.loginServerInfo.password);
		SoapObject response = (SoapObject) invokeService("GetDemoShowList",
				params);
		params.clear();
		ArrayList<DeviceState> demoList = null;
		if (response != null) {
			demoList = new ArrayList<DeviceState>();
			for (int i = 0; i < response.getPropertyCount(); i++) {
				SoapObject so = (SoapObject) response.getProperty(i);
				DeviceState ds = new DeviceState();
				ds.deviceName = so.getProperty("Name").toString();
				// Boolean.parseBoolean gives true only for "true" in any letter case; any other
				// text, including "1", gives false.
				ds.isOnline = Boolean.parseBoolean(so.getProperty("is_Online")
						.toString());
				ds.serialNumber = so.getProperty("SN").toString();
				ds.snapshotUrl = so.getProperty("Screenshot").toString();
				ds.uri = so.getProperty("URI").toString();
				ds.loginKey = so.getProperty("LoginKey").toString();
				demoList.add(ds);
			}
		}
		return demoList;
	}
}
