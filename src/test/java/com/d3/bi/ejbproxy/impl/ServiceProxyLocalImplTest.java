/*
 * Defines the value object, service facade and bean factory that both proxy test classes use, and
 * tests the local proxy against them. setUp puts a fresh factory into the static
 * Constants.beanFactory before each test. The tests check a normal call, an exception thrown by
 * the service, and a method name the bean lacks.
 */
package com.d3.bi.ejbproxy.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.d3.bi.basecommon.exception.ActionException;
import com.d3.bi.basecommon.vo.D3biValueObject;
import com.d3.bi.basecommon.vo.EventResponse;
import com.d3.bi.webcommon.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.support.StaticListableBeanFactory;

public class ServiceProxyLocalImplTest {
	/** The tests' value object. */
	public static class Text implements D3biValueObject {
		public final String value;

		public Text(String value) {
			this.value = value;
		}
	}

	/** The tests' service facade. */
	public static class TextService {
		public Text upper(Text text) {
			return new Text(text.value.toUpperCase());
		}

		public Text fail(Text text) {
			// The value doubles as the message, so the test can tell this exception apart from one
			// raised elsewhere.
			throw new IllegalArgumentException(text.value);
		}
	}

	/** A bean factory holding the TextService as "textService". */
	public static StaticListableBeanFactory factory() {
		StaticListableBeanFactory factory = new StaticListableBeanFactory();
		factory.addBean("textService", new TextService());
		return factory;
	}

	private final ServiceProxyLocalImpl proxy = new ServiceProxyLocalImpl();

	@Before
	public void setUp() {
		Constants.beanFactory = factory();
	}

	@Test
	public void runsTheMethodOfTheServiceBean() {
		EventResponse response = proxy.doService(new Text("abc"), "textService", "upper");
		assertEquals("ABC", ((Text) response.getValueObject()).value);
	}

	@Test
	public void serviceExceptionsPassUnwrappedAndUnknownMethodsEndInActionException() {
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
				() -> proxy.doService(new Text("bad"), "textService", "fail"));
		assertEquals("bad", e.getMessage());
		// TextService has no method "missing", so the call ends in ActionException rather than in
		// an exception from the service.
		assertThrows(ActionException.class, () -> proxy.doService(new Text("x"), "textService", "missing"));
	}
}
