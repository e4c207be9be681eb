/*
 * Builds a new AdsService on each get call from the stored instance providers. The Context and
 * zzcct arguments come from casting their providers to ContextSupplier and CertSupplier and
 * calling provide, so those providers must implement those types or get throws ClassCastException.
 * Most other arguments are read with get, while the fifth and sixth come from AdsFactory.create
 * and a new SignalSource on every call.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.internal.ads.zzcct;

import java.util.concurrent.Executor;

public final class AdsServiceFactory implements ComponentProvider {
  public final InstanceProvider<Context> contextProvider;
  public final InstanceProvider<Executor> executorProvider;
  public final InstanceProvider<IvSource> ivProvider;
  public final InstanceProvider<zzcct> certProvider;
  public final InstanceProvider<zza> adsProvider;
  public final InstanceProvider<ClickListener> signalsProvider;
  public final InstanceProvider<WebViewBridge> gmsProvider;
  public final InstanceProvider<NetworkSource> networkProvider;
  public final InstanceProvider<ClockSource> clockProvider;

  public AdsServiceFactory(
      InstanceProvider<Context> contextProvider,
      InstanceProvider<Executor> executorProvider,
      InstanceProvider<IvSource> ivProvider,
      InstanceProvider<zzcct> certProvider,
      InstanceProvider<zza> adsProvider,
      InstanceProvider<SignalSource> signalSourceProvider,
      InstanceProvider<ClickListener> signalsProvider,
      InstanceProvider<WebViewBridge> gmsProvider,
      InstanceProvider<NetworkSource> networkProvider,
      InstanceProvider<ClockSource> clockProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.ivProvider = ivProvider;
    this.certProvider = certProvider;
    this.adsProvider = adsProvider;
    this.signalsProvider = signalsProvider;
    this.gmsProvider = gmsProvider;
    this.networkProvider = networkProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public Object get() {
    // Arguments follow the AdsService constructor's order. Each call asks every provider again, so
    // whether instances are shared depends on those providers.
    return new AdsService(
      ((ContextSupplier) contextProvider).provide(),
      executorProvider.get(),
      ivProvider.get(),
      ((CertSupplier) certProvider).provide(),
      AdsFactory.create(), new SignalSource(),
      signalsProvider.get(),
      gmsProvider.get(),
      networkProvider.get(),
      clockProvider.get());
  }
}
