package com.syrovan.command;

import com.syrovan.home2.DeviceController;

import java.util.List;

public final class CommandSender {

	/**
	 * Null when the send fails or the reply holds no SD element.
	 */
	public static SdCardInfo querySdCard(int deviceId, String dev) {
		return (SdCardInfo) send(new SdCardCommand(deviceId, dev));
	}

	public static Object sendFileCommand(int deviceId, int cmdCode, String channel,
			String fileName) {
		return send(new ChannelFileCommand(deviceId, cmdCode, channel, fileName));
	}

	@SuppressWarnings("unchecked")
	private static Object send(BaseCommand command) {
		command.setStatus(DeviceController.getInstance().sendCmd(
				command.getDeviceId(), command.getCmdCode(), command.toXml(),
				command.getBuffer()));
		return command.execute();
	}

	/**
	 * Null only for a failed send or parse; an empty list means the reply had no SD elements.
	 */
	public static List listSdCards(int deviceId) {
		Object obj = send(new SdCardListCommand(deviceId));
		if (obj != null) {
			return ((List) obj);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static List searchFiles(int deviceId, String startTime, String endTime) {
		return (List)send(new FileSearchCommand(deviceId, startTime, endTime));
	}

	public static boolean setEnable(int deviceId, boolean enable) {
		// execute() yields null when the device reported a failure status
		Object result = send(new SetEnableCommand(deviceId, enable));
		return result != null && ((Integer) result).intValue() == 0;
	}

	public static String getEnable(int deviceId, String deviceName) {
		return (String)send(new GetEnableCommand(deviceId, deviceName));
	}

	@SuppressWarnings("unchecked")
	public static List listRecordDates(int deviceId) {
		return (List) send(new RecordDateListCommand(deviceId));
	}

	@SuppressWarnings("unchecked")
	public static List searchRecords(int deviceId, String startTime, String endTime) {
		return (List)send(new RecordSearchCommand(deviceId, startTime, endTime));
	}
}
