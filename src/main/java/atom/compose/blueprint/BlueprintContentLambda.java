/*
 * Draws one kind of Atom screen content per instance, chosen by the integer index given at
 * construction. Indexes 0 to 12 each cast the stored blueprint object to a matching type. Most of
 * them pass that blueprint's values to AtomText, AtomVideoPlayer, HorizontalItemContentLayout or
 * VerticalItemContentLayout. Indexes 11 and 12 instead invoke the stored object as child content.
 * Any other index treats the stored object as an AtomFragment and the first argument as a
 * ViewBlueprint, then hands that blueprint to the ComposableBuilder that the fragment's builder
 * map registers for its runtime class. Every branch returns ab.q_2.a.
 */
package atom.compose.blueprint;

import java.util.List;

import li.yapp.sdk.features.atom.domain.entity.appearance.element.AccessoryAppearance;
import li.yapp.sdk.features.atom.domain.entity.appearance.item.HorizontalItemImagePosition;
import li.yapp.sdk.features.atom.domain.entity.appearance.item.VerticalItemImagePosition;
import li.yapp.sdk.features.atom.domain.entity.element.Accessory;
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.block.TitleBlockViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.HorizontalItemAViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.HorizontalItemBViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.HorizontalItemCViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.TextItemAViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemAViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemBViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemCViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemDViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.item.VerticalItemEViewBlueprint;
import li.yapp.sdk.features.atom.presentation.view.AtomFragment;
import li.yapp.sdk.features.atom.presentation.view.builder.ComposableBuilder;
import li.yapp.sdk.features.atom.presentation.view.composable.element.AtomTextKt;
import li.yapp.sdk.features.atom.presentation.view.composable.element.AtomVideoKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.ComposableSingletons$TextItemAKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.ComposableSingletons$VerticalItemDKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.ComposableSingletons$VerticalItemEKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.components.HorizontalItemContentLayoutKt;
import li.yapp.sdk.features.atom.presentation.view.composable.item.components.VerticalItemContentLayoutKt;

import androidx.compose.foundation.layout.c_2;
import atom.coroutines.PageBlueprintInitializer;
import B0.f_2;
import B0.g_2;
import e1.h_2;
import e1.i_2;
import f0.A_2;
import f0.B_2;
import f0.w_2;
import G0.m_2;
import G0.p_2;
import itemcontent.HorizontalItemAContentLambda;
import itemcontent.HorizontalItemBContentLambda;
import itemcontent.HorizontalItemCContentLambda;
import itemcontent.VerticalItemAContentLambda;
import itemcontent.VerticalItemBContentLambda;
import itemcontent.VerticalItemCContentLambda;
import app.ui.compose.ComposeContentLambda;
import rb.l_2;
import t0.b_2;
import t0.i0_2;
import t0.k_2;
import t0.o_2;

/**
 * A single three-argument callback class shared by many call sites, where index picks the branch
 * and blueprint carries that branch's data, so index and blueprint type must always agree.
 */
public final class BlueprintContentLambda implements qb.o_2 {
	/**
	 * Branch selector. 0 to 12 pick a fixed case, and any other value, including negatives, falls
	 * to the default builder lookup.
	 */
	public final int index;
	/**
	 * Holds a different type per index: TitleBlockViewBlueprint (0), L2.p_2 (1), item blueprints
	 * (2 to 10), qb.o_2 (11), f_2 (12) or AtomFragment (default). A mismatch fails with
	 * ClassCastException only when the branch runs.
	 */
	public final Object blueprint;

	public BlueprintContentLambda(Object obj, int i) {
		this.index = i;
		this.blueprint = obj;
	}

	/**
	 * p0 is the scope or blueprint, p1 the composer and p2 a boxed int of change bits. Each case
	 * unpacks these the same way before its own work.
	 */
	@Override
	public final Object invoke(Object p0, Object p1, Object p2) {
		// index ごとに描画内容を切り替える
		switch (index) {
			case 0: {
				final w_2 $this$AtomContainer = (w_2) p0;
				final k_2 $composer = (k_2) p1;
				final int $changed = ((Number) p2).intValue();
				int $dirty = $changed;

				// The receiver and its own name go to l_2.e before anything else, in every case
				// that takes a scope.
				l_2.e($this$AtomContainer, "$this$AtomContainer");

				// Masking with 0x51 keeps bits 0, 4 and 6. For example, $changed 16 gives 16, so
				// the branch calls Q() when y() is true. $changed 17 gives 17, so the content is
				// drawn.
				if (($dirty & 0x51) == 16 && ((o_2) $composer).y()) {
					((o_2) $composer).Q();
				} else {
					final TitleBlockViewBlueprint titleBlockViewBlueprint = (TitleBlockViewBlueprint) blueprint;
					final var titleContainerAppearance = titleBlockViewBlueprint.getTextAppearance();

					// The title text and its appearance come from the same blueprint, and the
					// modifier is built from m_2.X with 1.0F.
					AtomTextKt.AtomText(c_2.p(c_2.c(m_2.X, 1.0F)), titleContainerAppearance, titleBlockViewBlueprint.getText(), $composer, 6, 0);
				}

				return ab.q_2.a;
			}

			case 1: {
				final w_2 $this$StatelessAtomVideo = (w_2) p0;
				final k_2 $composer = (k_2) p1;
				final int $changed = ((Number) p2).intValue();
				int $dirty = $changed;

				l_2.e($this$StatelessAtomVideo, "$this$StatelessAtomVideo");

				// When bits 1 to 3 are clear, the result of f on the scope adds 4 or 2. For
				// example, $changed 16 becomes 20 if f is true, and 20 & 0x5b = 16 ≠ 18, so the
				// player is drawn. If f is false it becomes 18, which matches, so Q() may run
				// instead.
				if (($dirty & 0xe) == 0) {
					$dirty |= ((o_2) $composer).f($this$StatelessAtomVideo) ? 4 : 2;
				}

				if (($dirty & 0x5b) == 18 && ((o_2) $composer).y()) {
					((o_2) $composer).Q();
				} else {
					// The player's modifier comes from the receiver scope's a(m_2.X) rather than
					// the chain the other cases use.
					final p_2 $this$AtomVideo$iv = $this$StatelessAtomVideo.a(m_2.X);
					final L2.p_2 statefulPlayer = (L2.p_2) blueprint;

					AtomVideoKt.AtomVideoPlayer($this$AtomVideo$iv, statefulPlayer, $composer, 64);
				}

				return ab.q_2.a;
			}

			case 2: {
				final w_2 $this$AtomContainer = (w_2) p0;
				final k_2 $composer = (k_2) p1;
				final int $changed = ((Number) p2).intValue();
				int $dirty = $changed;

				l_2.e($this$AtomContainer, "$this$AtomContainer");

				if (($dirty & 0x51) == 16 && ((o_2) $composer).y()) {
					((o_2) $composer).Q();
				} else {
					final HorizontalItemAViewBlueprint itemAViewBlueprint = (HorizontalItemAViewBlueprint) blueprint;
					// Index 0 and index 1 of the item lambda fill the two content slots, in that
					// order. Each g_2.e call has its own fixed integer key, so a key must not be
					// reused when copying a case.
					final f_2 composable1 = g_2.e(-108510362, new HorizontalItemAContentLambda(itemAViewBlueprint, 0), $composer);
					final f_2 composable2 = g_2.e(-675422395, new HorizontalItemAContentLambda(itemAViewBlueprint, 1), $composer);

					// Image width, position, disclosure indicator and the three accessory lists
					// all come from the same blueprint. The same argument order repeats in cases 3
					// and 4.
					HorizontalItemContentLayoutKt.HorizontalItemContentLayout(
						c_2.p(c_2.c(m_2.X, 1.0F)),
						itemAViewBlueprint.getImageAppearance().getWidth(),
						itemAViewBlueprint.getImageViewPosition(),
						itemAViewBlueprint.getDisclosureIndicator(),
						composable1,
						composable2,
						itemAViewBlueprint.getContentsAccessories(),
						itemAViewBlueprint.getImageAccessories(),
						itemAViewBlueprint.getTextAccessories(),
						$composer, 0x9237006
					);
				}

				return ab.q_2.a;
			}

			case 3: {
				final w_2 $this$AtomContainer = (w_2) p0;
				final k_2 $composer = (k_2) p1;
				final int $changed = ((Number) p2).intValue();
				int $dirty = $changed;

				l_2.e($this$AtomContainer, "$this$AtomContainer");

				if (($dirty & 0x51) == 16 && ((o_2) $composer).y()) {
					((o_2) $composer).Q();
				} else {
					final HorizontalItemBViewBlueprint itemBViewBlueprint = (HorizontalItemBViewBlueprint) blueprint;
					final f_2 composable1 = g_2.e(1621437157, new HorizontalItemBContentLambda(itemBViewBlueprint, 0), $composer);
					final f_2 composable2 = g_2.e(1054525124, new HorizontalItemBContentLambda(itemBViewBlueprint, 1), $composer);

					HorizontalItemContentLayoutKt.HorizontalItemContentLayout(
						c_2.p(c_2.c(m_2.X, 1.0F)),
						itemBViewBlueprint.getImageAppearance().getWidth(),
						itemBViewBlueprint.getImageViewPosition(),
						itemBViewBlueprint.getDisclosureIndicator(),
						composable1,
						composable2,
						itemBViewBlueprint.getContentsAccessories(),
						itemBViewBlueprint.getImageAccessories(),
						itemBViewBlueprint.getTextAccessories(),
						$composer, 0x9237006
					);
				}

				return ab.q_2.a;
			}

			case 4: {
				final w_2 $this$AtomContainer = (w_2) p0;
				final k_2 $composer = (k_2) p1;
				final int $changed = ((Number) p2).intValue();
				int $dirty = $changed;

				l_2.e($this$AtomContainer, "$this$AtomContainer");

				if (($dirty & 0x51) == 16 && ((o_2) $composer).y()) {
					((o_2) $composer).Q();
				} else {
					final HorizontalItemCViewBlueprint itemCViewBlueprint = (HorizontalItemCViewBlueprint) blueprint;
					final f_2 composable1 = g_2.e(-943582620, new HorizontalItemCContentLambda(itemCViewBlueprint, 0), $composer);
					final f_2 composable2 = g_2.e(-1510494653, new HorizontalItemCContentLambda(itemCViewBlueprint, 1), $composer);

					HorizontalItemContentLayoutKt.HorizontalItemContentLayout(
						c_2.p(c_2.c(m_2.X, 1.0F)),
						itemCViewBlueprint.getImageAppearance().getWidth(),
						itemCViewBlueprint.getImageViewPosition(),
						itemCViewBlueprint.getDisclosureIndicator(),
						composable1,
						composable2,
						itemCViewBlueprint.getContentsAccessories(),
						itemCViewBlueprint.getImageAccessories(),
						itemCViewBlueprint.getTextAccessories(),
						$composer, 0x9237006
					);
				}

				return ab.q_2.a;
			}

			case 5: {
				final w_2 $this$AtomContainer = (w_2) p0;
				final k_2 $composer = (k_2) p1;
				final int $changed = ((Number) p2).intValue();
				int $dirty = $changed;

				l_2.e($this$AtomContainer, "$this$AtomContainer");

				if (($dirty & 0x51) == 16 && ((o_2) $composer).y()) {
					((o_2) $composer).Q();
				} else {
					final TextItemAViewBlueprint textItemAViewBlueprint = (TextItemAViewBlueprint) blueprint;
					// Unlike cases 2 to 4, the first slot is a fixed singleton lambda shared by
					// every text item. Only the second slot, ComposeContentLambda index 2, reads
					// this blueprint.
					final qb.n_2 lambda = ComposableSingletons$TextItemAKt.INSTANCE.getLambda_1$YappliSDK_release();
					final f_2 composable = g_2.e(891078574, new ComposeContentLambda(textItemAViewBlueprint, 2), $composer);
					final List<Accessory<AccessoryAppearance.Position.Outer>> accessories;

					{
						accessories = textItemAViewBlueprint.getContentsAccessories();
					}

					// There is no image here, so width 0.0f and START are fixed, and bb.y.X is
					// passed where the image and text accessory lists normally go. Only the
					// contents accessories come from the blueprint.
					HorizontalItemContentLayoutKt.HorizontalItemContentLayout(
						c_2.p(c_2.c(m_2.X, 1.0F)),
						0.0f,
						HorizontalItemImagePosition.START,
						textItemAViewBlueprint.getDisclosureIndicator(),
						lambda,
						composable,
						accessories,
						bb.y.X,
						bb.y.X,
						$composer, 0x6e371b6
					);
				}

				return ab.q_2.a;
			}

			case 6: {
				final w_2 $this$AtomContainer = (w_2) p0;
				final k_2 $composer = (k_2) p1;
				final int $changed = ((Number) p2).intValue();
				int $dirty = $changed;

				l_2.e($this$AtomContainer, "$this$AtomContainer");

				if (($dirty & 0x51) == 16 && ((o_2) $composer).y()) {
					((o_2) $composer).Q();
				} else {
					final VerticalItemAViewBlueprint verticalItemAViewBlueprint = (VerticalItemAViewBlueprint) blueprint;
					// The vertical layout takes no image width argument. Otherwise the slot order
					// matches the horizontal cases.
					final f_2 composable1 = g_2.e(1204065031, new VerticalItemAContentLambda(verticalItemAViewBlueprint, 0), $composer);
					final f_2 composable2 = g_2.e(-1293451802, new VerticalItemAContentLambda(verticalItemAViewBlueprint, 1), $composer);

					VerticalItemContentLayoutKt.VerticalItemContentLayout(
						c_2.p(c_2.c(m_2.X, 1.0F)),
						verticalItemAViewBlueprint.getImageViewPosition(),
						verticalItemAViewBlueprint.getDisclosureIndicator(),
						composable1,
						composable2,
						verticalItemAViewBlueprint.getContentsAccessories(),
						verticalItemAViewBlueprint.getImageAccessories(),
						verticalItemAViewBlueprint.getTextAccessories(),
						$composer, 0x1246e06
					);
				}

				return ab.q_2.a;
			}

			case 7: {
				final w_2 $this$AtomContainer = (w_2) p0;
				final k_2 $composer = (k_2) p1;
				final int $changed = ((Number) p2).intValue();
				int $dirty = $changed;

				l_2.e($this$AtomContainer, "$this$AtomContainer");

				if (($dirty & 0x51) == 16 && ((o_2) $composer).y()) {
					((o_2) $composer).Q();
				} else {
					final VerticalItemBViewBlueprint verticalItemBViewBlueprint = (VerticalItemBViewBlueprint) blueprint;
					final f_2 composable1 = g_2.e(-1854689722, new VerticalItemBContentLambda(verticalItemBViewBlueprint, 0), $composer);
					final f_2 composable2 = g_2.e(-57239259, new VerticalItemBContentLambda(verticalItemBViewBlueprint, 1), $composer);

					VerticalItemContentLayoutKt.VerticalItemContentLayout(
						c_2.p(c_2.c(m_2.X, 1.0F)),
						verticalItemBViewBlueprint.getImageViewPosition(),
						verticalItemBViewBlueprint.getDisclosureIndicator(),
						composable1,
						composable2,
						verticalItemBViewBlueprint.getContentsAccessories(),
						verticalItemBViewBlueprint.getImageAccessories(),
						verticalItemBViewBlueprint.getTextAccessories(),
						$composer, 0x1246e06
					);
				}

				return ab.q_2.a;
			}

			case 8: {
				final w_2 $this$AtomContainer = (w_2) p0;
				final k_2 $composer = (k_2) p1;
				final int $changed = ((Number) p2).intValue();
				int $dirty = $changed;

				l_2.e($this$AtomContainer, "$this$AtomContainer");

				if (($dirty & 0x51) == 16 && ((o_2) $composer).y()) {
					((o_2) $composer).Q();
				} else {
					final VerticalItemCViewBlueprint verticalItemCViewBlueprint = (VerticalItemCViewBlueprint) blueprint;
					final f_2 composable1 = g_2.e(-618477179, new VerticalItemCContentLambda(verticalItemCViewBlueprint, 0), $composer);
					final f_2 composable2 = g_2.e(1178973284, new VerticalItemCContentLambda(verticalItemCViewBlueprint, 1), $composer);

					VerticalItemContentLayoutKt.VerticalItemContentLayout(
						c_2.p(c_2.c(m_2.X, 1.0F)),
						verticalItemCViewBlueprint.getImageViewPosition(),
						verticalItemCViewBlueprint.getDisclosureIndicator(),
						composable1,
						composable2,
						verticalItemCViewBlueprint.getContentsAccessories(),
						verticalItemCViewBlueprint.getImageAccessories(),
						verticalItemCViewBlueprint.getTextAccessories(),
						$composer, 0x1246e06
					);
				}

				return ab.q_2.a;
			}

			case 9: {
				final w_2 $this$AtomContainer = (w_2) p0;
				final k_2 $composer = (k_2) p1;
				final int $changed = ((Number) p2).intValue();
				int $dirty = $changed;

				l_2.e($this$AtomContainer, "$this$AtomContainer");

				if (($dirty & 0x51) == 16 && ((o_2) $composer).y()) {
					((o_2) $composer).Q();
				} else {
					final VerticalItemDViewBlueprint verticalItemDViewBlueprint = (VerticalItemDViewBlueprint) blueprint;
					// As in case 5, a singleton lambda fills the first slot and
					// ComposeContentLambda index 3 fills the second. Case 10 repeats this with
					// index 4.
					final qb.n_2 lambda = ComposableSingletons$VerticalItemDKt.INSTANCE.getLambda_1$YappliSDK_release();
					final f_2 composable = g_2.e(-1879781469, new ComposeContentLambda(verticalItemDViewBlueprint, 3), $composer);
					final List<Accessory<AccessoryAppearance.Position.Outer>> accessories;

					{
						accessories = verticalItemDViewBlueprint.getContentsAccessories();
					}

					// The position is fixed at TOP and bb.y.X replaces the image accessory list,
					// but the text accessories still come from the blueprint.
					VerticalItemContentLayoutKt.VerticalItemContentLayout(
						c_2.p(c_2.c(m_2.X, 1.0F)),
						VerticalItemImagePosition.TOP,
						verticalItemDViewBlueprint.getDisclosureIndicator(),
						lambda,
						composable,
						accessories,
						bb.y.X,
						verticalItemDViewBlueprint.getTextAccessories(),
						$composer, 0x11c6e36
					);
				}

				return ab.q_2.a;
			}

			case 10: {
				final w_2 $this$AtomContainer = (w_2) p0;
				final k_2 $composer = (k_2) p1;
				final int $changed = ((Number) p2).intValue();
				int $dirty = $changed;

				l_2.e($this$AtomContainer, "$this$AtomContainer");

				if (($dirty & 0x51) == 16 && ((o_2) $composer).y()) {
					((o_2) $composer).Q();
				} else {
					final VerticalItemEViewBlueprint verticalItemEViewBlueprint = (VerticalItemEViewBlueprint) blueprint;
					final qb.n_2 lambda = ComposableSingletons$VerticalItemEKt.INSTANCE.getLambda_1$YappliSDK_release();
					final f_2 composable = g_2.e(-643568926, new ComposeContentLambda(verticalItemEViewBlueprint, 4), $composer);
					final List<Accessory<AccessoryAppearance.Position.Outer>> accessories;

					{
						accessories = verticalItemEViewBlueprint.getContentsAccessories();
					}

					VerticalItemContentLayoutKt.VerticalItemContentLayout(
						c_2.p(c_2.c(m_2.X, 1.0F)),
						VerticalItemImagePosition.TOP,
						verticalItemEViewBlueprint.getDisclosureIndicator(),
						lambda,
						composable,
						accessories,
						bb.y.X,
						verticalItemEViewBlueprint.getTextAccessories(),
						$composer, 0x11c6e36
					);
				}

				return ab.q_2.a;
			}

			case 11: {
				final w_2 $this$OuterAccessoryContainer = (w_2) p0;
				final k_2 $composer = (k_2) p1;
				final int $changed = ((Number) p2).intValue();
				int $dirty = $changed;

				l_2.e($this$OuterAccessoryContainer, "$this$OuterAccessoryContainer");

				if (($dirty & 0x51) == 16 && ((o_2) $composer).y()) {
					((o_2) $composer).Q();
				} else {
					final m_2 $this$ContentRow$iv = m_2.X;
					final var verticalAlignment$iv = G0.b_2.k0;
					// The node set-up runs in a fixed order: fetch the values, call a0(), then
					// k(arrangement) if R is true or k0() otherwise. Next the three b_2.x writes
					// are made, and the stored child content is invoked. p(true) comes last, so
					// the child call must stay between a0() and p(true).
					final A_2 col = f0.z_2.a(f0.m_2.c, verticalAlignment$iv, $composer, 0);
					int i$iv = t0.b_2.q($composer);
					final o_2 this$iv0 = (o_2) $composer;
					final i0_2 composition$iv = this$iv0.l();
					final p_2 modifier$iv = G0.q_2.d($this$ContentRow$iv, $composer);
					final e1.z_2 arrangement = i_2.b;
					this$iv0.a0();

					if (this$iv0.R) {
						this$iv0.k(arrangement);
					} else {
						this$iv0.k0();
					}

					b_2.x(col, i_2.e, $composer);
					b_2.x(composition$iv, i_2.d, $composer);
					final h_2 block = i_2.f;

					// L6.f_2.u runs only when R is true or K() differs from the integer read by
					// t0.b_2.q at the start.
					if (this$iv0.R || !l_2.a(this$iv0.K(), i$iv)) {
						L6.f_2.u(i$iv, this$iv0, i$iv, block);
					}

					b_2.x(modifier$iv, i_2.c, $composer);
					final B_2 receiverScope = B_2.a;

					((qb.o_2) (qb.o_2) blueprint).invoke(receiverScope, $composer, 6);

					this$iv0.p(true);
				}

				return ab.q_2.a;
			}

			case 12: {
				final w_2 $this$OuterAccessoryContainer = (w_2) p0;
				final k_2 $composer = (k_2) p1;
				final int $changed = ((Number) p2).intValue();
				int $dirty = $changed;

				l_2.e($this$OuterAccessoryContainer, "$this$OuterAccessoryContainer");

				if (($dirty & 0x51) == 16 && ((o_2) $composer).y()) {
					((o_2) $composer).Q();
				} else {
					// The stored f_2 is invoked with this modifier and change bits 0x36, so the
					// caller's content decides what is drawn.
					final p_2 modifier = c_2.p(c_2.c(m_2.X, 1.0F));

					((f_2) (f_2) blueprint).invoke(modifier, $composer, 0x36);
				}

				return ab.q_2.a;
			}

			default: {
				// In this branch p0 is the page's ViewBlueprint, and the field blueprint supplies
				// the owning fragment.
				final ViewBlueprint blueprint = (ViewBlueprint) p0;
				final k_2 $composer = (k_2) p1;
				final int $changed = ((Number) p2).intValue();
				int $dirty = $changed;

				// This uses the same bit handling as case 1, but f runs on the ViewBlueprint
				// rather than a scope.
				if (($dirty & 0xe) == 0) {
					$dirty |= ((o_2) $composer).f(blueprint) ? 4 : 2;
				}

				if (($dirty & 0x5b) == 18 && ((o_2) $composer).y()) {
					((o_2) $composer).Q();
				} else {
					final AtomFragment fragment = (AtomFragment) this.blueprint;
					// Keyed on the blueprint, this runs before the null check, so a null blueprint
					// still reaches t0.b_2.f with the PageBlueprintInitializer.
					t0.b_2.f(blueprint, new PageBlueprintInitializer(blueprint, fragment, null), $composer);
					if (blueprint != null) {
						// The lookup uses the blueprint's runtime class, so a subclass with no
						// entry of its own finds no provider and draws nothing.
						final Wa.a_2 dependencyProvider = (Wa.a_2) fragment.getBuilders().get(blueprint.getClass());
						ComposableBuilder builder = null;
						if (dependencyProvider != null) {
							builder = (ComposableBuilder) dependencyProvider.get();
						}

						((o_2) $composer).W(554308091);
						// W(554308091) and p(false) always run as a pair, even when no builder is
						// found, and the Content call sits between them.
						if (builder != null) {
							final p_2 modifier$iv = c_2.c;
							final var n = fragment.getViewModel();

							// The builder gets the view model twice, once whole and once as its
							// screen state, plus the c_2.c modifier and change bits 4656.
							builder.Content(blueprint, modifier$iv, n, fragment.getViewModel().getScreenState(), $composer, 4656);
						}

						((o_2) $composer).p(false);
					}
				}

				return ab.q_2.a;
			}
		}
	}
}
