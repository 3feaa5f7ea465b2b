/*
 * Reaches the Bluetooth bonding calls by reflection. Each public call loads BluetoothAdapter and
 * BluetoothDevice by name, gets the default adapter through its static getter, and asks it for the
 * device at the given address. It then invokes the named no-argument method on that device and
 * unboxes its Boolean result. Nothing is cached, so every call repeats the whole lookup chain, and
 * any failure along the way is rethrown as BondException.
 */
package bluetooth.firewall;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Calls the hidden bonding methods of BluetoothDevice through reflection
public final class BluetoothBondReflector {
	private Class getBluetoothAdapterClass() throws ClassNotFoundException {
		String className = "android.bluetooth.BluetoothAdapter";

		return Class.forName(className);
	}

	private Object getDefaultAdapter() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Class cls = getBluetoothAdapterClass();
		String methodName = "getDefaultAdapter";
		Class[] parameterTypes = new Class[0];
		Method method = getDeclaredMethodAccessible(cls, methodName, parameterTypes);

		// The receiver is null because getDefaultAdapter is static.
		return method.invoke(null);
	}

	private Class getBluetoothDeviceClass() throws ClassNotFoundException {
		String className = "android.bluetooth.BluetoothDevice";

		return Class.forName(className);
	}

	private Object getRemoteDevice(String address) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Class adapterCls = getBluetoothAdapterClass();
		Object adapterObj = getDefaultAdapter();
		String methodName = "getRemoteDevice";
		Class[] parameterTypes = new Class[] { String.class };
		Method method = getDeclaredMethodAccessible(adapterCls, methodName, parameterTypes);

		return method.invoke(adapterObj, address);
	}

	private Method getDeclaredMethodAccessible(Class cls, String methodName, Class[] parameterTypes)
			throws NoSuchMethodException {
		// getDeclaredMethod sees only methods declared on that exact class, not inherited ones,
		// and throws NoSuchMethodException instead of returning null.
		Method method = cls.getDeclaredMethod(methodName, parameterTypes);
		if (method != null) {
			if (!method.isAccessible()) {
				method.setAccessible(true);
			}
		}

		return method;
	}

	public boolean createBond(String deviceAddress) throws BondException {
		boolean ret = false;

		try {
			Class cls = getBluetoothDeviceClass();
			// If getRemoteDevice throws for a malformed address, the exception arrives wrapped in
			// InvocationTargetException and is caught below.
			Object obj = getRemoteDevice(deviceAddress);
			String methodName = "createBond";
			Class[] parameterTypes = new Class[0];
			Method method = getDeclaredMethodAccessible(cls, methodName, parameterTypes);
			Object retObj = method.invoke(obj);
			// A null return fails on unboxing, and that NullPointerException is also caught and
			// turned into BondException.
			Boolean retVal = (Boolean) retObj;
			ret = retVal.booleanValue();
		} catch (Throwable e) {
			// Only the message is carried over, not the cause or its stack trace.
			throw new BondException(e.getMessage());
		}

		return ret;
	}

	public boolean removeBond(String deviceAddress) throws BondException {
		boolean ret = false;

		try {
			Class cls = getBluetoothDeviceClass();
			Object obj = getRemoteDevice(deviceAddress);
			String methodName = "removeBond";
			Class[] parameterTypes = new Class[0];
			Method method = getDeclaredMethodAccessible(cls, methodName, parameterTypes);
			Object retObj = method.invoke(obj);
			Boolean retVal = (Boolean) retObj;
			ret = retVal.booleanValue();
		} catch (Throwable e) {
			throw new BondException(e.getMessage());
		}

		return ret;
	}

	public static class BondException extends Exception {
		public BondException(String message) {
			super(message);
		}
	}
}
