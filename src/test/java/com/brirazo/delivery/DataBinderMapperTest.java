/*
 * Checks generated data binding in two ways: inflating three layouts through DataBindingUtil must
 * put each view with a given id into the matching binding field, and DataBinderMapperImpl on its
 * own must return null for a layout it does not map and reject root views whose tag is missing or
 * names another layout.
 */
package com.brirazo.delivery;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.deliverykpg.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import databinding.ChatBindingBase;
import databinding.ListBindingBase;
import databinding.RootBindingBase;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    @Test
    public void layoutsBindTheirViewsIntoTheFields() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatBindingBase chat = DataBindingUtil.setContentView(activity, R.layout.activity_chat);
        assertSame(activity.findViewById(R.id.conversation_list), chat.conversationList);
        assertSame(activity.findViewById(R.id.messageInput), chat.messageInput);
        assertSame(activity.findViewById(R.id.short_name), chat.shortName);
        // The view with id backButton is bound to the contentLayout field, and this is what is
        // asserted.
        assertSame(activity.findViewById(R.id.backButton), chat.contentLayout);
        // The root view carries its own binding under the dataBinding tag, so a later lookup for
        // this view gets the same binding object back.
        assertSame(chat, chat.getRoot().getTag(R.id.dataBinding));
        // Calling setContentView again on the same activity replaces the chat layout, so later
        // lookups by id only see views of the new layout.
        ListBindingBase list = DataBindingUtil.setContentView(activity, R.layout.activity_conversation);
        assertSame(activity.findViewById(R.id.chatlist), list.chatList);
        assertSame(activity.findViewById(R.id.close_button), list.closeButton);
        assertSame(activity.findViewById(R.id.shimmer_frame), list.shimmerFrame);
        assertSame(activity.findViewById(R.id.empty_conversations), list.emptyView);
        RootBindingBase splash = DataBindingUtil.setContentView(activity, R.layout.activity_splash_screen);
        // For the splash layout the root view itself is the rootLayout field.
        assertSame(splash.getRoot(), splash.rootLayout);
    }

    @Test
    public void mapperRejectsWrongOrMissingTagsAndSkipsUnknownLayouts() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View view = new FrameLayout(Robolectric.buildActivity(Activity.class).get());
        // activity_main has no binding in this mapper, so null is returned without the view's tag
        // being checked.
        assertNull(mapper.getDataBinder(view, R.layout.activity_main));
        // Comparing the class checks that the failure for an untagged view is a plain
        // RuntimeException and not one of its subclasses.
        assertEquals(RuntimeException.class,
                assertThrows(RuntimeException.class, () -> mapper.getDataBinder(view, R.layout.activity_chat)).getClass());
        // The tag names the conversation layout while activity_chat is requested, which gives the
        // narrower IllegalArgumentException.
        view.setTag("layout/activity_conversation_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(view, R.layout.activity_chat));
    }
}
