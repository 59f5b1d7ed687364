package com.zebra.LTK.org.llrp.ltk.util;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.LLRPConstants;

import java.io.BufferedInputStream;

import org.apache.xerces.dom.DOMInputImpl;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;

/**
 * This implementation of a interface LSResourceResolver provides an implementation to resolve external resources for
 * an LSParser for XML.
 */
public class LLRPExternalResourceResolver implements LSResourceResolver
{

	/** Logger */
	private static final Logger LOGGER = Logger
			.getLogger(LLRPExternalResourceResolver.class);

	@Override
	public LSInput resolveResource(final String type,
			final String namespaceURI, final String publicId,
			final String systemId, final String baseURI)
	{

		// Only this one LLRP schema URL, compared case-insensitively, is served from the
		// classpath, and only while REDIRECT_EXTERNAL_RESOURCES is set. Every other resource
		// returns null, which leaves resolution to the parser's default behaviour.
		if ("http://www.llrp.org/ltk/schema/core/encoding/xml/1.0/llrp.xsd"
				.equalsIgnoreCase(systemId)
				&& LLRPConstants.REDIRECT_EXTERNAL_RESOURCES)
		{
			LOGGER.info("redirecting resource " + systemId + " to "
					+ "org/llrp/ltk/llrp-1x0.xsd");
			/* create a special LSInput which will redirect the input to another resource */
			LSInput input = new DOMInputImpl();
			ClassLoader classLoader = this.getClass().getClassLoader();
			input.setByteStream(new BufferedInputStream(classLoader.getResourceAsStream("org/llrp/ltk/llrp-1x0.xsd")));
			return input;
		}
		else
		{
			return null;
		}

	}

}
