/*
 * Stand-in for the device's OpenGL ES renderer (GL11): there is no GPU under Robolectric. It hands
 * out texture names and otherwise draws nothing, so the project's own GL code runs.
 */
package renderer;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL11;

public final class GLStandIn {

	private GLStandIn() {
	}

	/** A GL11 whose glGenTextures hands out 1, 2, 3, ...; every other call does nothing. */
	public static GL11 create() {
		final int[] next = { 1 };
		return (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int[] names = (int[]) args[1];
						int offset = (Integer) args[2];
						for (int i = 0; i < (Integer) args[0]; i++) {
							names[offset + i] = next[0]++;
						}
						return null;
					}
					if (method.getDeclaringClass() == Object.class) {
						return method.getName().equals("equals") ? proxy == args[0]
								: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "GLStandIn";
					}
					Class<?> type = method.getReturnType();
					// Queries such as glGetIntegerv leave their arrays unfilled, unlike a driver.
					return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
				});
	}
}
